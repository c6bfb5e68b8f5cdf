/*
 * Checks CheckersGame.tryMove directly, with no screen or ticks: a refused move returns null and
 * an accepted one returns something non-null. The second test builds its position with
 * CheckersModTest.setBoard and shares its notation.
 */
package Checkers;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CheckersGameTest {
    @Test
    void tryMoveRefusesIllegalMovesAndAnyMoveAfterAWin() {
        CheckersGame game = new CheckersGame();
        game.startGame(1);
        assertNull(game.tryMove(1, 6, 2, 5), "taken square");
        assertNull(game.tryMove(2, 5, 4, 3), "two squares over nothing");
        assertNull(game.tryMove(1, 6, 3, 4), "two squares over an own piece");
        assertNotNull(game.tryMove(2, 5, 3, 4));
        assertNull(game.tryMove(3, 4, 2, 5), "white man stepping back");
        // With no ticks nothing answers for the AI, so tryMove plays black's reply here too, once
        // the white step has passed the turn.
        assertNotNull(game.tryMove(5, 2, 4, 3));
        assertNull(game.tryMove(4, 3, 5, 2), "black man stepping back");

        game.playerScore = 11;
        // White jumps black on (4, 3) and lands on (5, 2), which black's step emptied, lifting the
        // score from 11 to 12 and ending the game.
        assertNotNull(game.tryMove(3, 4, 5, 2));
        assertNull(game.tryMove(0, 5, 1, 4), "a move after the win");
    }

    @Test
    void midChainOnlyTheChainingPieceMayGoOnByCapturing() throws ReflectiveOperationException {
        CheckersGame game = new CheckersGame();
        game.startGame(1);
        CheckersModTest.setBoard(game, "......../......../.....b../......../...b..../..w...b./.......w/........");
        assertNotNull(game.tryMove(2, 5, 4, 3));
        assertNull(game.tryMove(7, 6, 5, 4), "another piece's capture");
        assertNull(game.tryMove(4, 3, 3, 2), "a plain step");
        assertNotNull(game.tryMove(4, 3, 6, 1));
    }
}
