/*
 * Runs the whole mod through the test host. The mod's key mapping is registered once, then each
 * test opens a fresh CheckersScreen with the G key and reads its CheckersGame by reflection. Input
 * goes in as clicks on pixel positions, and time passes through MC.tick() and Thread.sleep.
 * Results are read back from frames rendered into a BufferedImage, decoded into setBoard's
 * notation, or compared pixel by pixel with text drawn the same way. Positions that would take
 * many moves to reach are set up by writing the game's board and scores directly.
 */
package Checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import standin.GameWindow;

/** Drives the mod through the stand-in host and reads what the screen draws. */
class CheckersModTest {
    /**
     * One Minecraft instance serves every test, so a screen one test leaves open is still open
     * when the next begins.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Square (x, y) starts at pixel (LEFT + 30x, TOP + 30y) and is 30 px wide; STATUS is the y at
     * which the status line is drawn.
     */
    static final int LEFT = 200, TOP = 80, STATUS = 335, GREEN = 0x55FF55, RED = 0xFF5555;
    /**
     * Black fills rows 0 to 2 at the top and white rows 5 to 7; square (x, y) is character y * 9 +
     * x because of the slashes.
     */
    static final String INITIAL = ".b.b.b.b/b.b.b.b./.b.b.b.b/......../......../w.w.w.w./.w.w.w.w/w.w.w.w.";
    CheckersGame game;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        GameWindow.loadMod(CheckersMod.class.getName());
    }

    @BeforeEach
    void open() throws ReflectiveOperationException {
        // The host clicks key mappings only while no screen is open, so any leftover screen is
        // closed first; m_91152_(null) does this without posting a key event.
        MC.m_91152_(null);
        MC.keyPress(71);
        // Reading the screen's private game lets tests change its position and scores without
        // playing moves.
        game = (CheckersGame) field(CheckersScreen.class, "game").get(MC.getScreen());
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared by exactly this class, so callers pass the
        // class that declares the field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Buttons 0, 1, 2 are Изи, Норм, Хард. */
    static void button(int i) { MC.click(235 + 85 * i, 60, 0); }

    static void move(int fromX, int fromY, int toX, int toY) {
        // The first click selects, the second picks the target; for (0, 5) to (1, 4) that is pixel
        // (215, 245), then (245, 215).
        square(fromX, fromY);
        square(toX, toY);
    }

    static void square(int x, int y) { MC.click(LEFT + x * 30 + 15, TOP + y * 30 + 15, 0); }

    /** Rows of '.', 'w', 'b', 'W', 'B' (kings) joined by '/'. */
    static void setBoard(CheckersGame game, String rows) throws ReflectiveOperationException {
        int[][] board = (int[][]) field(CheckersGame.class, "board").get(game);
        // Each square gets the index of its character in ".wbWB": 0 empty, 1 white, 2 black, 3 and
        // 4 kings, and any other character gives -1. The array is indexed [row][column]. For i =
        // 10 (row 1, column 2), the character read is at 1 * 9 + 2 = 11, past one slash. Only the
        // board changes; turn, scores and any chain stay as they were.
        for (int i = 0; i < 64; i++) board[i / 8][i % 8] = ".wbWB".indexOf(rows.charAt(i / 8 * 9 + i % 8));
    }

    /** Ticks until the AI has answered, at most 40 times; returns the ticks taken. */
    int aiAnswer() {
        int ticks = 0;
        // Stops early once the player is on turn again or someone has won; a result of 40 means
        // the AI never answered.
        while (!game.isPlayerTurn() && game.winner == 0 && ticks < 40) {
            MC.tick();
            ticks++;
        }
        return ticks;
    }

    static BufferedImage render() {
        BufferedImage image = new BufferedImage(MC.width, MC.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        MC.render(graphics, 0, 0);
        graphics.dispose();
        return image;
    }

    /** Renders once the 250 ms animation is over. */
    static BufferedImage settle() throws InterruptedException {
        // The animation runs on wall-clock time, which ticks do not advance; 300 ms leaves 50 ms
        // over the 250.
        Thread.sleep(300);
        return render();
    }

    static int rgb(BufferedImage image, int x, int y) { return image.getRGB(x, y) & 0xFFFFFF; }

    /** The board as drawn, in setBoard's notation. */
    static String board(BufferedImage image) {
        StringBuilder rows = new StringBuilder();
        for (int y = 0; y < 8; y++) {
            if (y > 0) rows.append('/');
            for (int x = 0; x < 8; x++) {
                // 6 px in from the corner lies on a piece's body if there is one; any other
                // colour, including a highlighted or shaded square, reads as empty.
                int base = rgb(image, LEFT + x * 30 + 6, TOP + y * 30 + 6);
                char piece = base == 0xF5F5F5 ? 'w' : base == 0x212121 ? 'b' : '.';
                // A king shows gold just above the square's centre, recorded as the upper-case
                // letter.
                boolean crown = rgb(image, LEFT + x * 30 + 15, TOP + y * 30 + 13) == 0xFFD700;
                rows.append(crown ? Character.toUpperCase(piece) : piece);
            }
        }
        return rows.toString();
    }

    /** True when the pixels of this colour in the text's rows are exactly those of the text. */
    static boolean shows(BufferedImage image, String text, int x, int y, int colour, boolean centred) {
        BufferedImage expected = new BufferedImage(MC.width, MC.height, BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(expected.createGraphics());
        if (centred) graphics.m_280137_(new Font(), text, x, y, colour);
        else graphics.m_280488_(new Font(), text, x, y, colour);
        // Only rows y - 3 to y + 14 across the full width are compared. Any extra pixel of the
        // same colour in that band fails the check, while other colours are ignored.
        for (int py = y - 3; py < y + 15; py++) {
            for (int px = 0; px < MC.width; px++) {
                if ((rgb(image, px, py) == colour) != (rgb(expected, px, py) == colour)) return false;
            }
        }
        return true;
    }

    static boolean status(BufferedImage image, String text, int colour) {
        return shows(image, text, 320, STATUS, colour, true);
    }

    static boolean scores(BufferedImage image, int player, int ai) {
        // Both score lines are left-aligned at x = 130, the player's in green at y = 115 and the
        // AI's in red 15 px below.
        return shows(image, "Вы: " + player, 130, 115, GREEN, false) && shows(image, "ИИ: " + ai, 130, 130, RED, false);
    }

    @Test
    void gOpensANewScreenEachTimeAndOtherKeysDoNot() {
        Object first = MC.getScreen();
        assertInstanceOf(CheckersScreen.class, first);
        MC.keyPress(Minecraft.ESCAPE);
        assertNull(MC.getScreen());
        MC.keyPress(72);
        assertNull(MC.getScreen());
        MC.keyPress(71);
        assertInstanceOf(CheckersScreen.class, MC.getScreen());
        assertNotSame(first, MC.getScreen());
    }

    @Test
    void difficultyButtonsStartAndRestartTheGame() {
        BufferedImage before = render();
        assertTrue(shows(before, "Выберите сложность, чтобы начать!", 320, 200, 0xFFFFFF, true));
        assertNotEquals(0x2A1710, rgb(before, LEFT - 4, TOP - 4));
        for (int i = 0; i < 3; i++) assertEquals(0x6F6F6F, rgb(before, 205 + 85 * i, 52));
        for (int i = 0; i < 3; i++) {
            // Moving before each button press means the restart has something to undo; in the
            // first round no game has started yet.
            move(0, 5, 1, 4);
            button(i);
            BufferedImage image = render();
            assertEquals(INITIAL, board(image));
            assertTrue(status(image, "Ваш ход (Белые)", GREEN));
        }
    }

    static boolean thinking(BufferedImage image) {
        // The AI's status ends in zero to three dots, so any of the four forms counts.
        return IntStream.range(0, 4).anyMatch(dots -> status(image, "ИИ думает" + ".".repeat(dots), RED));
    }

    @Test
    void aMoveIsAnsweredByTheAiAfterItsDelay() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            button(0);
            move(0, 5, 1, 4);
            // Only the first round checks the thinking status; each round requires the answer
            // after 10 to 29 ticks.
            assertTrue(i > 0 || thinking(render()));
            int ticks = aiAnswer();
            assertTrue(ticks >= 10 && ticks <= 29, "AI answered after " + ticks + " ticks");
        }
        String after = board(settle());
        // Index 4 * 9 + 1 is (1, 4), where the white man went; 5 * 9 is (0, 5), which it left.
        assertEquals('w', after.charAt(4 * 9 + 1));
        assertEquals('.', after.charAt(5 * 9));
        int blackMoved = 0, black = 0;
        for (int i = 0; i < after.length(); i++) {
            // Exactly one emptied black starting square, with all 12 black men still on the board,
            // means one black man stepped and none was lost.
            if (INITIAL.charAt(i) == 'b' && after.charAt(i) != 'b') blackMoved++;
            if (after.charAt(i) == 'b') black++;
        }
        assertEquals(1, blackMoved);
        assertEquals(12, black);
    }

    @Test
    void capturesChainOnlyWithTheSamePieceAndPromotionEndsTheTurn() throws Exception {
        button(0);
        setBoard(game, "......../......../.....b../......../...b..../w.w...../......../........");
        // White on (2, 5) jumps (3, 4) and lands on (4, 3), from which black on (5, 2) can be
        // jumped next, so the turn stays with the player.
        move(2, 5, 4, 3);
        BufferedImage chain = settle();
        String jumped = "......../......../.....b../....w.../......../w......./......../........";
        assertEquals(jumped, board(chain));
        assertTrue(scores(chain, 1, 0));
        assertTrue(status(chain, "Комбо! Рубите дальше!", 0x00AAFF));
        assertTrue((rgb(chain, LEFT + 4 * 30 + 1, TOP + 3 * 30 + 1) & 0xFF) > 0x80, "blue highlight on the chaining piece");
        assertEquals(0x8D6E63, rgb(chain, LEFT + 2 * 30 + 1, TOP + 5 * 30 + 1), "no highlight on the square it left");

        // Mid-chain, clicks on another piece, on its step and on the chaining piece's plain step
        // to (3, 2) must leave the board and turn unchanged.
        move(0, 5, 1, 4);
        square(3, 2);
        assertEquals(jumped, board(render()));
        assertTrue(game.isPlayerTurn());
        // One click on the landing square finishes the jump over (5, 2), since the chaining piece
        // is still the selected one.
        square(6, 1);
        BufferedImage done = settle();
        assertEquals("......../......w./......../......../......../w......./......../........", board(done));
        assertTrue(scores(done, 2, 0));
        assertTrue(thinking(done));

        button(0);
        // White on (1, 2) jumps (2, 1) into row 0 and is crowned. A jump over (4, 1) to (5, 2)
        // would follow, but the expected board keeps that black man and passes the turn.
        setBoard(game, "......../..b.b.../.w....../......../......../......../......../........");
        move(1, 2, 3, 0);
        assertEquals("...W..../....b.../......../......../......../......../......../........", board(settle()));
        assertFalse(game.isPlayerTurn());
    }

    @Test
    void theAiCapturesChainsStopsOnlyWithNoMoveAndNeverStallsAtEasy() throws Exception {
        for (int difficulty = 1; difficulty <= 2; difficulty++) {
            for (int i = 0; i < 10; i++) {
                button(difficulty);
                // Black can jump the man that stepped to (4, 3), going from (3, 2) to (5, 4), or
                // just step with (7, 0); every game at buttons 1 and 2 must take the capture.
                setBoard(game, ".......b/......../...b..../......../.....w../......../......../w.......");
                move(5, 4, 4, 3);
                aiAnswer();
                assertEquals(2, game.getPiece(5, 4), "black captured at button " + difficulty);
            }
        }
        for (int i = 0; i < 10; i++) {
            button(0);
            // Black's man on (3, 2) is blocked by white on (2, 3) and (4, 3), and the jump over
            // (2, 3) by white on (1, 4); its one move, jumping to (5, 4), must still be made at
            // Изи.
            setBoard(game, "......../......../...b..../..w.w.../.w....../......../......../......w.");
            move(6, 7, 7, 6);
            assertTrue(aiAnswer() < 40 && game.isPlayerTurn(), "the AI moved at Изи");
        }

        button(1);
        setBoard(game, ".......b/......../...b..../....w.../......../....w.../......../w.......");
        move(0, 7, 1, 6);
        // activeChainX stays -1 until a chain starts; the first jump here, from (3, 2) over (4,
        // 3), lands on column 5.
        int ticks = 0;
        while (game.activeChainX == -1 && ticks++ < 30) MC.tick();
        render();
        // Fifteen ticks take far less wall-clock time than the 250 ms animation, so the second
        // jump must not have moved the piece yet.
        for (int i = 0; i < 15; i++) MC.tick();
        assertEquals(5, game.activeChainX, "the next jump waits for the animation");
        settle();
        aiAnswer();
        BufferedImage chained = settle();
        // The second jump goes over (4, 5) to (3, 6), giving the AI two captures; the player's
        // last man stepped to (1, 6).
        assertEquals(".......b/......../......../......../......../......../.w.b..../........", board(chained));
        assertTrue(scores(chained, 0, 2));

        button(1);
        // Black's only man, on (0, 1), is hemmed in by white on (1, 2) and (2, 3), so the player
        // wins with a black piece still on the board.
        setBoard(game, "......../b......./.w....../..w...../......../......../......../......w.");
        move(6, 7, 7, 6);
        aiAnswer();
        assertTrue(shows(render(), "ВЫ ПОБЕДИЛИ!", 320, 190, GREEN, true));
    }

    @Test
    void theTwelfthCaptureOrAPlayerLeftWithNoMoveEndsTheGameUntilAButtonStartsAnother() throws Exception {
        button(0);
        setBoard(game, ".......b/......../......../......../...b..../..w...../......../........");
        game.playerScore = 11;
        move(2, 5, 4, 3);
        BufferedImage won = settle();
        assertTrue(shows(won, "ВЫ ПОБЕДИЛИ!", 320, 190, GREEN, true));
        assertTrue(shows(won, "Выберите сложность вверху", 320, 210, 0xAAAAAA, true));
        // In play, the light corner square is 0xD7CCC8; any other colour here shows the
        // end-of-game shading.
        assertNotEquals(0xD7CCC8, rgb(won, LEFT + 1, TOP + 1), "the board is darkened");

        button(1);
        setBoard(game, ".......b/......../...b..../......../.....w../......../......../w.......");
        game.aiScore = 11;
        move(5, 4, 4, 3);
        aiAnswer();
        assertTrue(shows(settle(), "ИИ ПОБЕДИЛ!", 320, 190, RED, true));

        button(1);
        setBoard(game, "......../......../......../....b.../.b....../w.....w./......../........");
        // Black on (4, 3) jumps the stepped man and lands on (6, 5); white's last man on (0, 5)
        // can still jump (1, 4) into (2, 3), so play goes on.
        move(6, 5, 5, 4);
        aiAnswer();
        assertTrue(status(settle(), "Ваш ход (Белые)", GREEN), "the player's last man can still jump");
        button(1);
        // Here black on (2, 3) fills that landing square, leaving white's last man with no move,
        // which loses.
        setBoard(game, "......../......../......../..b.b.../.b....../w.....w./......../........");
        move(6, 5, 5, 4);
        aiAnswer();
        assertTrue(shows(settle(), "ИИ ПОБЕДИЛ!", 320, 190, RED, true), "the player's last man is blocked");

        button(2);
        BufferedImage again = render();
        assertEquals(INITIAL, board(again));
        assertEquals(0xD7CCC8, rgb(again, LEFT + 1, TOP + 1));
        assertTrue(scores(again, 0, 0));
    }

    @Test
    void piecesKingsScoresAndStatusAreDrawn() throws Exception {
        button(0);
        String position = "...B..../......../.b.b..../......../......../..w.w.../......../W.......";
        setBoard(game, position);
        BufferedImage image = render();
        assertEquals(position, board(image));
        assertTrue(scores(image, 0, 0));
        assertTrue(status(image, "Ваш ход (Белые)", GREEN));
    }
}
