package com;

import com.callarex.FieldEditor;
import com.main.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the programs as their main does, finds their windows and presses buttons.
 */
public class Gui {

	/**
	 * The first showing window of this type, waited for up to 10 seconds. A modal dialog shows
	 * before its caller's thread enters the loop that a hide ends, and a hide in between leaves
	 * that thread blocked for good, so the caller is given time to get there.
	 */
	public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			T w = find(type);
			if (w != null) {
				Thread.sleep(300);
				return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No " + type.getSimpleName() + " window");
	}

	public static boolean showing(Class<? extends Window> type) {
		return find(type) != null;
	}

	/** The first showing window of this type, or null. */
	private static <T extends Window> T find(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/** The first button in the container whose text holds these words, or null. */
	public static AbstractButton button(Container c, String text) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof AbstractButton && ((AbstractButton) comp).getText() != null
					&& ((AbstractButton) comp).getText().contains(text)) {
				return (AbstractButton) comp;
			}
			if (comp instanceof Container) {
				AbstractButton b = button((Container) comp, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Presses the button on the event thread without waiting, since it may open a modal dialog. */
	public static void press(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void close(Window w) {
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	public static Object get(Object o, String name) throws Exception {
		return field(o, name).get(o);
	}

	public static void set(Object o, String name, Object value) throws Exception {
		field(o, name).set(o, value);
	}

	private static Field field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Calls the method of this name whose parameters take the arguments. */
	public static Object call(Object o, String name, Object... args) throws Exception {
		for (Method m : o.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(o, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Runs the game's main, then presses the "Choose army" button with this text, or closes the
	 * dialog when the text is null.
	 */
	public static MainFrame startGame(String army) throws Exception {
		Thread main = new Thread(() -> MainFrame.main(new String[0]));
		main.start();
		chooseArmy(army);
		main.join(10000);
		return showingFrame(MainFrame.class);
	}

	public static void chooseArmy(String army) throws Exception {
		Window dialog = waitFor(com.components.ChooseArmy.class);
		if (army == null) {
			close(dialog);
		} else {
			press(button(dialog, army));
		}
	}

	/** Stops the game's engine, so that the test drives update() itself. */
	public static void halt(MainFrame mf) throws Exception {
		Engine engine = (Engine) get(mf, "engine");
		engine.setGo(false);
		engine.join(5000);
	}

	/** Stops the game's engine and closes its window. */
	public static void stop(MainFrame mf) throws Exception {
		halt(mf);
		SwingUtilities.invokeAndWait(mf::dispose);
	}

	public static FieldEditor startEditor() throws Exception {
		FieldEditor.main(new String[0]);
		return showingFrame(FieldEditor.class);
	}

	private static <T extends Frame> T showingFrame(Class<T> type) {
		T f = find(type);
		if (f == null) {
			throw new AssertionError("No " + type.getSimpleName() + " window");
		}
		return f;
	}
}
