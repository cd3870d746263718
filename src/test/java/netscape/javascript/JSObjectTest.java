/*
 * Tests JSObject.getWindow and the Rhino-backed default handler, covering scripting the shared
 * window, the objects it returns and script errors. Other tests swap the default handler class
 * through JSHandler.setDefaultHandler and check that getWindow goes through that class's static
 * getWindow(Container), and that each handler failure reaches the caller as a JSException carrying
 * its cause.
 */
package netscape.javascript;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;

import org.junit.After;
import org.junit.Test;

public class JSObjectTest {
    private final Applet applet = new Applet();

    /**
     * Runs after each test because the default handler is shared static state and several tests
     * replace it.
     */
    @After
    public void restoreDefaultHandler() {
        JSHandler.setDefaultHandler(DefaultJSObject.class);
    }

    @Test
    public void windowOfAnAppletIsBoundToIt() {
        assertSame(applet, ((DefaultJSObject) JSObject.getWindow(applet)).getContainer());
    }

    @Test
    public void scriptsTheWindowAndTheObjectsItGivesBack() {
        final JSObject window = JSObject.getWindow(applet);
        window.eval("function add(a, b) { return a + b; } function answer() { return 42; }");
        assertEquals(5, ((Number) window.call("add", 2, 3)).intValue());
        // A null argument array is passed to the function as zero arguments.
        assertEquals(42, ((Number) window.call("answer", (Object[]) null)).intValue());
        window.setMember("page", "one");
        // A second applet's window sees the member because every DefaultJSObject window wraps the
        // same global scope.
        assertEquals("one", JSObject.getWindow(new Applet()).getMember("page"));
        window.removeMember("page");
        assertNull(window.getMember("page"));
        // The parentheses make the braces an object literal rather than a block, and the object
        // comes back wrapped as a JSObject.
        final JSObject doc = (JSObject) window.eval("({ title: 'T', list: [1, 2] })");
        assertEquals("T", doc.eval("title"));
        final JSObject list = (JSObject) doc.getMember("list");
        list.setSlot(0, "x");
        assertEquals("x", list.getSlot(0));
        // Passing a JSObject hands over its Rhino object, so the script sees the same array with
        // the changed slot, and join gives "x,2".
        window.setMember("saved", list);
        assertEquals("x,2", window.eval("saved.join()"));
    }

    @Test
    public void getWindowGoesThroughAnotherHandler() {
        JSHandler.setDefaultHandler(OtherHandler.class);
        assertSame(OtherHandler.class, JSHandler.getDefaultHandler());
        assertSame(OtherHandler.WINDOW, JSObject.getWindow(applet));
    }

    @Test
    public void handlerFailuresReachTheCallerAsJSException() {
        // String has no getWindow, ThrowingHandler's throws, InstanceHandler's is not static, and
        // WrongTypeHandler's returns an Applet instead of a JSObject.
        assertGetWindowFails(String.class, NoSuchMethodException.class);
        assertGetWindowFails(ThrowingHandler.class, InvocationTargetException.class);
        assertGetWindowFails(InstanceHandler.class, NullPointerException.class);
        assertGetWindowFails(WrongTypeHandler.class, ClassCastException.class);
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullHandlerIsRefused() {
        JSHandler.setDefaultHandler(null);
    }

    @Test(expected = JSException.class)
    public void scriptErrorReachesTheCallerAsJSException() {
        // An unknown name makes Rhino raise an error, which run turns into a JSException.
        JSObject.getWindow(applet).eval("noSuchName");
    }

    private void assertGetWindowFails(final Class<?> handler, final Class<?> cause) {
        JSHandler.setDefaultHandler(handler);
        try {
            JSObject.getWindow(applet);
            fail();
        } catch (final JSException expected) {
            assertSame(cause, expected.getCause().getClass());
        }
    }

    public static class OtherHandler {
        /**
         * A null container works here because DefaultJSObject only stores it.
         */
        static final JSObject WINDOW = DefaultJSObject.getWindow(null);

        public static JSObject getWindow(final Container container) {
            return WINDOW;
        }
    }

    public static class ThrowingHandler {
        public static JSObject getWindow(final Container container) {
            throw new IllegalStateException();
        }
    }

    public static class InstanceHandler {
        public JSObject getWindow(final Container container) {
            return null;
        }
    }

    public static class WrongTypeHandler {
        public static Object getWindow(final Container container) {
            return container;
        }
    }
}
