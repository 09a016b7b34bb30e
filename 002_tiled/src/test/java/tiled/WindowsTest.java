/*
 * Drives the windows with synthetic clicks and typing through TestGame. Input reaches the windows
 * only after game.tick(), and a click stays seen until the next tick.
 */
package tiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import tiled.windows.WindowButtonMenu;
import tiled.windows.WindowChoice;
import tiled.windows.WindowBase;
import tiled.windows.WindowInput;
import tiled.windows.WindowMessage;

public class WindowsTest {

	private final TestGame t = new TestGame();

	@Test
	public void menuReturnsTheClickedButtonDuringOneTickOnly() {
		WindowButtonMenu menu = new WindowButtonMenu(100, 100, 144, new String[] {"A", "B"}, t.handler);
		// y = 100 + 56 + 8 + 10 lands 10 px into the second button, which starts at 164.
		t.click(110, 100 + 56 + 8 + 10);
		// Before the game ticks, the pressed click is not yet reported.
		assertEquals(-1, menu.getIndex());
		t.game.tick();
		assertEquals(1, menu.getIndex());
		// Asking twice in the same tick gives the same answer, and the next tick clears the click.
		assertEquals(1, menu.getIndex());
		t.game.tick();
		assertEquals(-1, menu.getIndex());
	}

	@Test
	public void disabledButtonIsNeverReturned() {
		WindowButtonMenu menu = new WindowButtonMenu(100, 100, 144, new String[] {"A", "B"}, t.handler);
		menu.disable(0, true);
		t.click(110, 110);
		t.game.tick();
		assertEquals(-1, menu.getIndex());
		menu.disable(0, false);
		// Re-enabling the button within the same tick lets the click that is still pending count
		// for button 0.
		assertEquals(0, menu.getIndex());
	}

	@Test
	public void clickOutsideIsNotSeen() {
		WindowMessage message = new WindowMessage(WindowBase.Position.BOTTOM, 64, t.handler);
		WindowChoice choice = new WindowChoice(WindowBase.Position.MIDDLE, "?", new String[] {"Sim", "Não"}, t.handler);
		t.click(5, 5);
		t.game.tick();
		message.tick();
		assertFalse(message.isClicked());
		assertEquals(-1, choice.getIndex());
		// y = 454 lies inside the bottom message, which runs from 480 - 64 - 16 = 400 to 464.
		t.click(30, 480 - 16 - 10);
		t.game.tick();
		message.tick();
		assertTrue(message.isClicked());
	}

	@Test
	public void hiddenChoiceTakesNoClick() {
		WindowChoice choice = new WindowChoice(WindowBase.Position.MIDDLE, "?", new String[] {"Sim", "Não"}, t.handler);
		// The 64-high choice box is centred at y = 208, so its buttons start at 208 + 64 + 8 =
		// 280, and adding 10 lands in the first button.
		int yes = (480 - 64) / 2 + 64 + 8 + 10;
		choice.setVisible(false);
		// x = 614 lies within the 144-wide buttons, which end at the right edge of the window, at
		// 16 + 608 = 624.
		t.click(640 - 16 - 10, yes);
		t.game.tick();
		assertEquals(-1, choice.getIndex());
		choice.setVisible(true);
		assertEquals(0, choice.getIndex());
	}

	@Test
	public void inputTakesTypingWhenFocusedAndStopsAtItsLength() {
		WindowInput input = new WindowInput(10, 10, 300, 48, t.handler);
		input.setTextLenght(8);
		// Text typed before any click is dropped because the field is not focused.
		t.type("ignored");
		t.game.tick();
		input.tick();
		assertEquals("", input.getText());

		t.click(20, 20);
		t.type("Anabela Silva");
		t.game.tick();
		input.tick();
		// With a limit of 8, only the first 8 characters are kept, the space included.
		assertEquals("Anabela ", input.getText());

		// The two backspaces remove the last two characters, and then 'o' is appended, all in
		// order within one tick.
		t.type("\b\bo");
		t.game.tick();
		input.tick();
		assertEquals("Anabelo", input.getText());

		// A click outside the field takes its focus away, so the typed x is ignored.
		t.click(400, 400);
		t.type("x");
		t.game.tick();
		input.tick();
		assertEquals("Anabelo", input.getText());
	}

	@Test
	public void arrowKeysAreHeldUntilReleased() {
		KeyEvent up = new KeyEvent(new java.awt.Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		t.config.getKeyManager().keyPressed(up);
		assertTrue(t.config.getKeyManager().up);
		t.config.getKeyManager().keyReleased(up);
		assertFalse(t.config.getKeyManager().up);
	}
}
