/*
 * Implements checkers on an 8x8 board between the player's white pieces and an AI's black pieces,
 * which picks moves at random, with captures, promotion, jump chains and scoring. Squares hold 0
 * for empty, 1 and 3 for white man and king, and 2 and 4 for black man and king. tryMove and
 * makeAIMove both hand their chosen move to executeMove, which updates board and scores, decides
 * whether a chain continues or the turn passes, then checks for a winner. The chain square in
 * activeChainX/activeChainY limits which piece may move next.
 */
package Checkers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CheckersGame {
    /**
     * Indexed [y][x]; white starts on rows 5 to 7 and moves toward y = 0, black on rows 0 to 2
     * toward y = 7.
     */
    private int[][] board = new int[8][8];
    private boolean playing = false;
    private boolean playerTurn = true;
    private int difficulty = 1;
    private final Random random = new Random();

    /**
     * Count of enemy pieces each side has captured; twelve, one per starting enemy piece, ends the
     * game.
     */
    public int playerScore = 0;
    public int aiScore = 0;
    /**
     * 0 while undecided, 1 when the player wins, 2 when the AI wins.
     */
    public int winner = 0;

    /**
     * Square of a piece that has just captured and can jump again, or -1 when no chain is running;
     * while set, the turn does not pass and only that piece may move, only by jumping.
     */
    public int activeChainX = -1;
    public int activeChainY = -1;

    public void startGame(int diff) {
        this.difficulty = diff;
        this.playing = true;
        this.playerTurn = true;
        this.playerScore = 0;
        this.aiScore = 0;
        this.winner = 0;
        this.activeChainX = -1;
        this.activeChainY = -1;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Only squares with odd x + y are used, four per row, so rows 0 to 2 get 12 black
                // men, rows 5 to 7 get 12 white men, and rows 3 and 4 start empty.
                if ((x + y) % 2 != 0) {
                    if (y < 3) this.board[y][x] = 2;
                    else if (y > 4) this.board[y][x] = 1;
                    else this.board[y][x] = 0;
                } else {
                    this.board[y][x] = 0;
                }
            }
        }
    }

    public boolean isPlaying() { return playing; }
    public boolean isPlayerTurn() { return playerTurn; }
    public int getPiece(int x, int y) { return board[y][x]; }

    /**
     * Codes 1 and 3 count as white and other nonzero codes as black, so pieces of different colour
     * are enemies and an empty square never is.
     */
    private boolean isEnemy(int myPiece, int targetPiece) {
        if (targetPiece == 0) return false;
        boolean amIWhite = (myPiece == 1 || myPiece == 3);
        boolean isTargetWhite = (targetPiece == 1 || targetPiece == 3);
        return amIWhite != isTargetWhite;
    }

    /**
     * Checks a player move and returns executeMove's result, or null if illegal. Example: a white
     * man at (2,5) may step to (3,4) outside a chain, or jump to (4,3) when (3,4) holds a black
     * piece.
     */
    public int[] tryMove(int fromX, int fromY, int toX, int toY) {
        if (winner != 0 || board[toY][toX] != 0 || (toX + toY) % 2 == 0) return null;

        if (activeChainX != -1 && (fromX != activeChainX || fromY != activeChainY)) {
            return null;
        }

        int piece = board[fromY][fromX];
        boolean isKing = (piece == 3 || piece == 4);
        int dx = toX - fromX;
        int dy = toY - fromY;

        if (!isKing) {
            if (piece == 1 && dy > 0) return null;
            if (piece == 2 && dy < 0) return null;
        }

        if (Math.abs(dx) == 1 && Math.abs(dy) == 1 && activeChainX == -1) {
            return executeMove(fromX, fromY, toX, toY, -1, -1);
        }

        if (Math.abs(dx) == 2 && Math.abs(dy) == 2) {
            // dx and dy are plus or minus 2 here, so halving them gives the jumped square.
            int midX = fromX + dx / 2;
            int midY = fromY + dy / 2;
            int midPiece = board[midY][midX];

            if (isEnemy(piece, midPiece)) {
                return executeMove(fromX, fromY, toX, toY, midX, midY);
            }
        }
        return null;
    }

    /**
     * Applies an already checked move and returns {fx, fy, tx, ty, cx, cy}, with cx and cy at -1
     * for a plain step.
     */
    private int[] executeMove(int fx, int fy, int tx, int ty, int cx, int cy) {
        int piece = board[fy][fx];

        board[ty][tx] = piece;
        board[fy][fx] = 0;

        boolean madeCapture = false;
        if (cx != -1 && cy != -1) {
            int captured = board[cy][cx];
            board[cy][cx] = 0;
            // Taking a black piece scores for the player and taking a white piece scores for the
            // AI.
            if (captured == 2 || captured == 4) playerScore++;
            if (captured == 1 || captured == 3) aiScore++;
            madeCapture = true;
        }

        boolean promoted = false;
        if (piece == 1 && ty == 0) { board[ty][tx] = 3; promoted = true; }
        if (piece == 2 && ty == 7) { board[ty][tx] = 4; promoted = true; }

        // A chain continues only after a capture without promotion when the landing piece can jump
        // again; a man crowned mid-jump ends its turn.
        if (madeCapture && !promoted && canJump(tx, ty)) {
            activeChainX = tx; activeChainY = ty;
        } else {
            activeChainX = -1; activeChainY = -1;
            playerTurn = !playerTurn;
        }
        // Runs after the turn may have flipped, so the no-move test sees the side about to play.
        checkWinCondition();
        return new int[]{fx, fy, tx, ty, cx, cy};
    }

    private boolean canJump(int x, int y) {
        int p = board[y][x];
        if (p == 0) return false;
        boolean isKing = (p == 3 || p == 4);
        int[][] dirs = {{-1,-1},{1,-1},{-1,1},{1,1}};
        for (int[] d : dirs) {
            if (!isKing) {
                if (p == 1 && d[1] == 1) continue;
                if (p == 2 && d[1] == -1) continue;
            }
            int mx = x + d[0]; int my = y + d[1];
            int tx = x + d[0]*2; int ty = y + d[1]*2;
            // Checking the landing square's bounds also keeps the jumped square on the board.
            if (tx >= 0 && tx < 8 && ty >= 0 && ty < 8 && board[ty][tx] == 0) {
                if (isEnemy(p, board[my][mx])) return true;
            }
        }
        return false;
    }

    /**
     * Plays a black move, or returns null when it is not the AI's turn or the game is over. Plain
     * steps are collected only outside a chain, and jumps only from the chaining piece during one;
     * with neither available outside a chain, the player wins.
     */
    public int[] makeAIMove() {
        if (playerTurn || winner != 0) return null;
        List<int[]> moves = new ArrayList<>();
        List<int[]> captureMoves = new ArrayList<>();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int p = board[y][x];
                if ((p == 2 || p == 4) && (activeChainX == -1 || (x == activeChainX && y == activeChainY))) {
                    boolean isKing = (p == 4);
                    int[][] dirs = {{-1,-1},{1,-1},{-1,1},{1,1}};
                    for (int[] d : dirs) {
                        if (!isKing && d[1] == -1) continue;
                        int tx = x + d[0], ty = y + d[1];
                        if (activeChainX == -1 && tx >= 0 && tx < 8 && ty >= 0 && ty < 8 && board[ty][tx] == 0)
                            moves.add(new int[]{x, y, tx, ty, -1, -1});
                        int jx = x + d[0]*2, jy = y + d[1]*2;
                        if (jx >= 0 && jx < 8 && jy >= 0 && jy < 8 && board[jy][jx] == 0) {
                            if (isEnemy(p, board[ty][tx])) captureMoves.add(new int[]{x, y, jx, jy, tx, ty});
                        }
                    }
                }
            }
        }
        if (captureMoves.isEmpty() && moves.isEmpty() && activeChainX == -1) {
            winner = 1; playing = false; return null;
        }
        int[] selectedMove;
        // At difficulty 3 and above, a capture is taken whenever one exists. At difficulty 1 it is
        // taken half the time. A capture is always taken mid-chain or when no plain step is open.
        if (!captureMoves.isEmpty() && (difficulty >= 3 || random.nextBoolean() || activeChainX != -1 || moves.isEmpty())) {
            // Within the chosen kind every move is equally likely; there is no lookahead or
            // ranking.
            selectedMove = captureMoves.get(random.nextInt(captureMoves.size()));
        } else if (!moves.isEmpty()) {
            selectedMove = moves.get(random.nextInt(moves.size()));
        } else return null;

        return executeMove(selectedMove[0], selectedMove[1], selectedMove[2], selectedMove[3], selectedMove[4], selectedMove[5]);
    }

    private void checkWinCondition() {
        // Score wins are tested first, so a twelfth capture decides the game even if the next side
        // could still move.
        if (playerScore >= 12) { winner = 1; playing = false; }
        else if (aiScore >= 12) { winner = 2; playing = false; }
        // The AI also wins when the turn passes to a player who has no step or jump left.
        else if (playerTurn && !playerCanMove()) { winner = 2; playing = false; }
    }

    /**
     * Uses the same direction rules as tryMove: true when any white piece can jump or step onto an
     * empty square.
     */
    private boolean playerCanMove() {
        int[][] dirs = {{-1,-1},{1,-1},{-1,1},{1,1}};
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int p = board[y][x];
                if (p != 1 && p != 3) continue;
                if (canJump(x, y)) return true;
                for (int[] d : dirs) {
                    // White men only move toward y = 0.
                    if (p == 1 && d[1] == 1) continue;
                    int tx = x + d[0], ty = y + d[1];
                    if (tx >= 0 && tx < 8 && ty >= 0 && ty < 8 && board[ty][tx] == 0) return true;
                }
            }
        }
        return false;
    }
}
