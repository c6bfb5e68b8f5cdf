/*
 * Draws a checkers screen over CheckersGame and drives it: three buttons call resetGame with
 * difficulty 1, 3 or 5, clicks select a white piece and submit moves through tryMove, and a
 * countdown in aiTimerTicks delays each makeAIMove. Every accepted move is shown by sliding the
 * moved piece to its destination over 250 ms, and clicks and AI chain jumps wait for that slide to
 * end. The board's corner is recomputed in each method as ((f_96543_ - 240) / 2, (f_96544_ - 240)
 * / 2).
 */
package Checkers;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CheckersScreen extends Screen {
    private CheckersGame game;
    /**
     * 8 tiles of 30 pixels; used by layout, hit testing and piece drawing alike.
     */
    private final int boardSize = 240;
    private final int tileSize = 30;

    private int selectedX = -1;
    private int selectedY = -1;
    /**
     * Countdown to the next AI move; while positive, clicks are ignored and the status line shows
     * the AI thinking.
     */
    private int aiTimerTicks = 0;

    /**
     * {fromX, fromY, toX, toY, pieceType} of the move being slid, or null when none is.
     */
    private int[] currentAnim = null;
    private long animStartTime = 0;
    private final long ANIM_DURATION_MS = 250;

    private final Random random = new Random();

    protected CheckersScreen() {
        super(Component.m_237113_("Шашки"));
        this.game = new CheckersGame();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int startX = (this.f_96543_ - this.boardSize) / 2;
        int startY = (this.f_96544_ - this.boardSize) / 2;

        // makeAIMove only tests difficulty >= 3, so the second and third buttons play alike.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Изи"), b -> resetGame(1))
                .m_252987_(startX, startY - 30, 70, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Норм"), b -> resetGame(3))
                .m_252987_(startX + 85, startY - 30, 70, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Хард"), b -> resetGame(5))
                .m_252987_(startX + 170, startY - 30, 70, 20).m_253136_());
    }

    /**
     * Clears any pending countdown, animation and selection so nothing carries over from the
     * previous game.
     */
    private void resetGame(int difficulty) {
        this.game.startGame(difficulty);
        this.aiTimerTicks = 0;
        this.currentAnim = null;
        this.selectedX = -1;
        this.selectedY = -1;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (game.winner != 0) return;

        // Continues an AI jump chain: when executeMove kept the AI's turn, a new 10-call countdown
        // starts once the previous slide has finished, so chained jumps play one at a time.
        if (!game.isPlayerTurn() && game.activeChainX != -1 && this.currentAnim == null && aiTimerTicks <= 0) {
            aiTimerTicks = 10;
        }

        if (aiTimerTicks > 0) {
            aiTimerTicks--;
            if (aiTimerTicks == 0) {
                // E.g. a countdown of 25 set after the player's move triggers makeAIMove on the
                // 25th call.
                int[] aiMove = game.makeAIMove();
                if (aiMove != null) {
                    // Read after the move, so a freshly crowned piece slides as a king.
                    int pieceType = game.getPiece(aiMove[2], aiMove[3]);
                    startAnimation(aiMove, pieceType);
                }
            }
        }
    }

    private void startAnimation(int[] moveData, int pieceType) {
        this.currentAnim = new int[]{moveData[0], moveData[1], moveData[2], moveData[3], pieceType};
        this.animStartTime = System.currentTimeMillis();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Before the first difficulty choice nothing is playing or decided, so only a prompt
        // shows; after a game ends, winner is nonzero and the board stays visible under the
        // result.
        if (!game.isPlaying() && game.winner == 0) {
            guiGraphics.m_280137_(this.f_96547_, "Выберите сложность, чтобы начать!", this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFF);
            return;
        }

        int startX = (this.f_96543_ - this.boardSize) / 2;
        int startY = (this.f_96544_ - this.boardSize) / 2;

        guiGraphics.m_280509_(startX - 6, startY - 6, startX + boardSize + 6, startY + boardSize + 6, 0xFF2A1710);
        guiGraphics.m_280509_(startX - 2, startY - 2, startX + boardSize + 2, startY + boardSize + 2, 0xFF4E342E);

        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean isDark = (x + y) % 2 != 0;
                int color = isDark ? 0xFF8D6E63 : 0xFFD7CCC8;
                guiGraphics.m_280509_(startX + x * tileSize, startY + y * tileSize,
                        startX + (x + 1) * tileSize, startY + (y + 1) * tileSize, color);

                if (x == selectedX && y == selectedY) {
                    int highlight = (game.activeChainX == x && game.activeChainY == y) ? 0x880088FF : 0x5500FF00;
                    guiGraphics.m_280509_(startX + x * tileSize, startY + y * tileSize,
                            startX + (x + 1) * tileSize, startY + (y + 1) * tileSize, highlight);
                }
            }
        }

        // With t = elapsed / 250, 1 - (1 - t)^3 starts fast and slows; at 125 ms t = 0.5 gives
        // 0.875 of the way.
        float animProgress = 0;
        if (currentAnim != null) {
            long elapsed = System.currentTimeMillis() - animStartTime;
            animProgress = Math.min(1.0f, elapsed / (float) ANIM_DURATION_MS);
            // ease-out cubic
            animProgress = 1.0f - (float)Math.pow(1.0f - animProgress, 3);

            // Clearing here is what re-enables clicks and AI chain continuation; this frame then
            // draws the piece from the board at its destination.
            if (animProgress >= 1.0f) {
                currentAnim = null;
            }
        }

        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int piece = game.getPiece(x, y);
                if (piece != 0) {
                    // The board already holds the moved piece at its destination, so that square
                    // is skipped and the piece is drawn mid-slide instead; a captured piece
                    // vanishes at once.
                    if (currentAnim == null || currentAnim[2] != x || currentAnim[3] != y) {
                        draw3DPiece(guiGraphics, startX + x * tileSize, startY + y * tileSize, piece);
                    }
                }
            }
        }

        if (currentAnim != null) {
            // Moving from column 2 to 4 at progress 0.5 puts the piece 30 px right of its start.
            int animX = (int) (startX + currentAnim[0] * tileSize + (currentAnim[2] - currentAnim[0]) * tileSize * animProgress);
            int animY = (int) (startY + currentAnim[1] * tileSize + (currentAnim[3] - currentAnim[1]) * tileSize * animProgress);
            draw3DPiece(guiGraphics, animX, animY, currentAnim[4]);
        }

        guiGraphics.m_280488_(this.f_96547_, "Счет:", startX - 70, startY + 20, 0xFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "Вы: " + game.playerScore, startX - 70, startY + 35, 0x55FF55);
        guiGraphics.m_280488_(this.f_96547_, "ИИ: " + game.aiScore, startX - 70, startY + 50, 0xFF5555);

        String statusText = "";
        int statusColor = 0xFFFFFF;
        if (game.winner != 0) {
            guiGraphics.m_280509_(startX, startY, startX + boardSize, startY + boardSize, 0x88000000);
            String winText = game.winner == 1 ? "ВЫ ПОБЕДИЛИ!" : "ИИ ПОБЕДИЛ!";
            int winColor = game.winner == 1 ? 0x55FF55 : 0xFF5555;
            guiGraphics.m_280137_(this.f_96547_, winText, this.f_96543_ / 2, this.f_96544_ / 2 - 10, winColor);
            guiGraphics.m_280137_(this.f_96547_, "Выберите сложность вверху", this.f_96543_ / 2, this.f_96544_ / 2 + 10, 0xAAAAAA);
        } else {
            if (aiTimerTicks > 0) {
                // Zero to three dots, advancing every 250 ms.
                statusText = "ИИ думает" + ".".repeat((int)((System.currentTimeMillis() / 250) % 4));
                statusColor = 0xFFFF5555;
            } else if (game.isPlayerTurn()) {
                if (game.activeChainX != -1) {
                    statusText = "Комбо! Рубите дальше!";
                    statusColor = 0xFF00AAFF;
                } else {
                    statusText = "Ваш ход (Белые)";
                    statusColor = 0xFF55FF55;
                }
            }
            guiGraphics.m_280137_(this.f_96547_, statusText, this.f_96543_ / 2, startY + boardSize + 15, statusColor);
        }
    }

    /**
     * Stacks rectangles in a 30 px tile with 4 px padding: an offset translucent shadow, a darker
     * lower band, a body raised 3 px, an inner square, and a gold cross for kings.
     */
    private void draw3DPiece(GuiGraphics g, int x, int y, int type) {
        int pad = 4;
        boolean isWhite = (type == 1 || type == 3);
        boolean isKing = (type == 3 || type == 4);

        int shadow = isWhite ? 0xFF9E9E9E : 0xFF111111;
        int base = isWhite ? 0xFFF5F5F5 : 0xFF212121;
        int detail = isWhite ? 0xFFE0E0E0 : 0xFF303030;
        int crownColor = 0xFFFFD700;

        g.m_280509_(x + pad + 2, y + pad + 2, x + tileSize - pad + 2, y + tileSize - pad + 2, 0x55000000);
        g.m_280509_(x + pad, y + pad + 3, x + tileSize - pad, y + tileSize - pad, shadow);
        g.m_280509_(x + pad, y + pad, x + tileSize - pad, y + tileSize - pad - 3, base);
        g.m_280509_(x + pad + 6, y + pad + 6, x + tileSize - pad - 6, y + tileSize - pad - 9, detail);

        if (isKing) {
            g.m_280509_(x + pad + 10, y + pad + 8, x + tileSize - pad - 10, y + tileSize - pad - 11, crownColor);
            g.m_280509_(x + pad + 8, y + pad + 10, x + tileSize - pad - 8, y + tileSize - pad - 13, crownColor);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Passes the click on unless the player may act now: game running, player's turn, no
        // countdown, no slide and no winner.
        if (!game.isPlaying() || !game.isPlayerTurn() || aiTimerTicks > 0 || currentAnim != null || game.winner != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int startX = (this.f_96543_ - this.boardSize) / 2;
        int startY = (this.f_96544_ - this.boardSize) / 2;

        if (mouseX < startX || mouseX >= startX + boardSize || mouseY < startY || mouseY >= startY + boardSize) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        // E.g. 75 px past startX gives column 2.
        int gridX = (int) ((mouseX - startX) / tileSize);
        int gridY = (int) ((mouseY - startY) / tileSize);

        // During a chain the selection is forced to the chaining piece, so any click is taken as
        // its next jump target.
        if (game.activeChainX != -1) {
            selectedX = game.activeChainX;
            selectedY = game.activeChainY;
        }

        // With nothing selected, a click selects only a white man or king.
        if (selectedX == -1) {
            int p = game.getPiece(gridX, gridY);
            if (p == 1 || p == 3) {
                selectedX = gridX;
                selectedY = gridY;
            }
        } else {
            int[] moveData = game.tryMove(selectedX, selectedY, gridX, gridY);
            if (moveData != null) {
                int pieceType = game.getPiece(moveData[2], moveData[3]);
                startAnimation(moveData, pieceType);

                // The 10 to 29 call countdown starts only once the player's turn has fully ended,
                // not mid-chain or after a win.
                if (game.winner == 0 && game.activeChainX == -1) {
                    aiTimerTicks = 10 + random.nextInt(20);
                }
            }
            // The selection follows the chaining piece while a chain continues, so the next click is
            // read as the next jump. Otherwise it is cleared.
            selectedX = game.activeChainX; selectedY = game.activeChainY;
        }
        return true;
    }

    @Override
    public boolean m_7043_() { return false; }
}
