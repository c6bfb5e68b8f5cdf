// A stand-in for the host (Minecraft and Forge), not the host: loads a mod and runs the game in a
// Swing window of 640x400 at GUI scale 1.
package standin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class GameWindow extends JPanel {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private int mouseX, mouseY;

    /** The loader's part: constructs the mod class and posts RegisterKeyMappingsEvent on the mod bus. */
    public static void loadMod(String className) throws ReflectiveOperationException {
        Class.forName(className).getConstructor().newInstance();
        // Only this event follows construction; Forge's loader also posts lifecycle events such as
        // client setup, which this host never sends.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        loadMod(args[0]);
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Minecraft stand-in");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new GameWindow());
            frame.pack();
            frame.setVisible(true);
        });
    }

    private GameWindow() {
        setPreferredSize(new Dimension(minecraft.width, minecraft.height));
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                minecraft.keyPress(e.getKeyCode() == KeyEvent.VK_ESCAPE ? Minecraft.ESCAPE : e.getKeyCode());
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                // Only the left button reaches the game, as button 0; Minecraft also passes right
                // and middle clicks to screens.
                if (e.getButton() == MouseEvent.BUTTON1) minecraft.click(e.getX(), e.getY(), 0);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                mouseX = e.getX();
                mouseY = e.getY();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        new Timer(50, e -> minecraft.tick()).start();
        new Timer(16, e -> repaint()).start();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        minecraft.render((Graphics2D) g, mouseX, mouseY);
    }
}
