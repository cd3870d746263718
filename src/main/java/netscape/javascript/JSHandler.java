package netscape.javascript;

import java.awt.Container;

/**
 * An extension of JSObject for JavaScript external software components.
 */
public abstract class JSHandler extends JSObject {
    /**
     * Starts as DefaultJSObject, so getWindow has a handler before any setDefaultHandler call; the
     * field is static and shared by every caller.
     */
    private static Class<?> defaultHandler = DefaultJSObject.class;

    /**
     * Get the default handler class, used by the getWindow factory method.
     * @return The default handler class
     */
    public static Class<?> getDefaultHandler(){
        return defaultHandler;
    }

    /**
     * Set the default handler class, used by the getWindow factory method.
     * @param defaultHandler The new default handler class
     * @throws IllegalArgumentException if defaultHandler is null
     */
    public static void setDefaultHandler(Class<?> defaultHandler){
        // Rejecting null keeps getWindow from failing later with a NullPointerException on
        // handler.getMethod.
        if(defaultHandler==null)
            throw new IllegalArgumentException("defaultHandler cannot be null");
        // The class is not checked here; a class lacking a public static getWindow(Container) only
        // fails when getWindow runs.
        JSHandler.defaultHandler = defaultHandler;
    }

    private final Container container;

    /**
     * Constructor for JSHandler.
     *
     * @param container The container object.
     */
    public JSHandler(final Container container) {
        this.container = container;
    }

    /**
     * Return the associated container.
     *
     * @return A container.
     */
    public Container getContainer() {
        return this.container;
    }
}
