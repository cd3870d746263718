package netscape.javascript;

import java.applet.Applet;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An abstract base class for JavaScript external software components.
 */
public abstract class JSObject {
    /**
     * Construct a JSObject.
     */
    protected JSObject() {
    }

    /**
     * Call a JavaScript method with a list of arguments.
     *
     * @param jsMethodName
     *            The name of the JavaScript method to call.
     * @param jsArgs
     *            The list of arguments.
     * @return The result of the call.
     * @throws JSException
     *             If an error occurred during the JavaScript call.
     *
     */
    public abstract Object call(String jsMethodName, Object... jsArgs) throws JSException;

    /**
     * Execute a JavaScript expression (typically a method invocation).
     *
     * @param s
     *            A JavaScript expression.
     * @return The result of the evaluation.
     * @throws JSException
     *             If an error occurred during the expression evaluation.
     *
     */
    public abstract Object eval(String s) throws JSException;

    /**
     * Get a named JavaScript property.
     *
     * @param name
     *            The name of the JavaScript property.
     * @return The value of the property.
     * @throws JSException
     *             If an error occurred during the property retrieval.
     *
     */
    public abstract Object getMember(final String name) throws JSException;

    /**
     * Set a named JavaScript property.
     *
     * @param name
     *            The name of the JavaScript property.
     * @param value
     *            The new value of the property.
     * @throws JSException
     *             If an error occurred during the property assignment.
     *
     */
    public abstract void setMember(final String name, final Object value) throws JSException;

    /**
     * Remove a named JavaScript property.
     *
     * @param name
     *            The name of the JavaScript property.
     * @throws JSException
     *             If an error occurred during the property removal.
     *
     */
    public abstract void removeMember(final String name) throws JSException;

    /**
     * Get a JavaScript slot.
     *
     * @param index
     *            The index of the JavaScript slot.
     * @return The value of the slot.
     * @throws JSException
     *             If an error occurred during the slot retrieval.
     *
     */
    public abstract Object getSlot(final int index) throws JSException;

    /**
     * Set a JavaScript slot.
     *
     * @param index
     *            The index of the JavaScript slot.
     * @param value
     *            The new value of the slot.
     * @throws JSException
     *             If an error occurred during the slot assignment.
     *
     */
    public abstract void setSlot(final int index, final Object value) throws JSException;

    /**
     * Return the window object for the given Applet instance, obtained through the static getWindow(Container)
     * method of the default handler class.
     *
     * @param applet
     *            an instance of Applet object
     * @return a Window object
     * @throws JSException
     *             If an error occurred during the Window retrieval.
     *
     */
    public static JSObject getWindow(final Applet applet) throws JSException {
        // Read on each call, so a later setDefaultHandler applies to every later getWindow.
        final Class<?> handler = JSHandler.getDefaultHandler();
        try {
            // getMethod finds only public methods, including inherited ones, taking exactly one
            // Container parameter; an Applet is a Container, so it can be passed.
            final Method method = handler.getMethod("getWindow", Container.class);
            // The null target works only for a static method; an instance method throws
            // NullPointerException here, and a result that is not a JSObject throws
            // ClassCastException: both are wrapped below.
            return (JSObject) method.invoke(null, applet);
        } catch (IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException
                | NullPointerException | ClassCastException e) {
            // The listed failures are wrapped with the handler class in the message;
            // the cause is kept, so an exception thrown inside the handler stays reachable through
            // the InvocationTargetException.
            throw new JSException("Unable to create " + handler, e);
        }
    }
}
