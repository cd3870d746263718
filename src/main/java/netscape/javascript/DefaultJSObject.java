package netscape.javascript;

import java.awt.Container;
import java.util.Arrays;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * The default handler. No browser hosts the applet, so the window's JavaScript is run by the Rhino engine.
 */
public class DefaultJSObject extends JSHandler {
    /**
     * The one window: a global scope with the standard objects, shared by every getWindow, as on one page.
     */
    private static final Scriptable WINDOW = ContextFactory.getGlobal().call(cx -> cx.initStandardObjects());

    /**
     * The scope every operation runs against: the shared window for getWindow, or an object a
     * script returned.
     */
    private final Scriptable object;

    private DefaultJSObject(final Container container, final Scriptable object) {
        super(container);
        this.object = object;
    }

    /**
     * Return the window object for the given container.
     *
     * @param container
     *            The container, typically an applet.
     * @return The window object.
     */
    public static JSObject getWindow(final Container container) {
        // Every window wraps the same scope, so a member set through one is seen through all of
        // them.
        return new DefaultJSObject(container, WINDOW);
    }

    @Override
    public Object call(final String jsMethodName, final Object... jsArgs) throws JSException {
        // A null argument array means a call with no arguments, not one null argument.
        return run(cx -> ScriptableObject.callMethod(cx, object, jsMethodName,
                jsArgs == null ? new Object[0] : Arrays.stream(jsArgs).map(this::toJS).toArray()));
    }

    @Override
    public Object eval(final String s) throws JSException {
        return run(cx -> cx.evaluateString(object, s, "eval", 1, null));
    }

    @Override
    public Object getMember(final String name) throws JSException {
        return run(cx -> ScriptableObject.getProperty(object, name));
    }

    @Override
    public void setMember(final String name, final Object value) throws JSException {
        run(cx -> {
            ScriptableObject.putProperty(object, name, toJS(value));
            return null;
        });
    }

    @Override
    public void removeMember(final String name) throws JSException {
        run(cx -> ScriptableObject.deleteProperty(object, name));
    }

    @Override
    public Object getSlot(final int index) throws JSException {
        return run(cx -> ScriptableObject.getProperty(object, index));
    }

    @Override
    public void setSlot(final int index, final Object value) throws JSException {
        run(cx -> {
            ScriptableObject.putProperty(object, index, toJS(value));
            return null;
        });
    }

    /**
     * Turn a Java value into a JavaScript one; called inside a Context.
     */
    private Object toJS(final Object value) {
        // A JSObject passed back becomes its own JavaScript object, so scripts see the original,
        // not a Java wrapper around it.
        return value instanceof DefaultJSObject ? ((DefaultJSObject) value).object : Context.javaToJS(value, object);
    }

    /**
     * Run an action in a Context, turning its result into a Java value and a Rhino error into a JSException.
     */
    private Object run(final ContextAction<Object> action) throws JSException {
        final Object result;
        try {
            result = ContextFactory.getGlobal().call(action);
        } catch (final RhinoException e) {
            // Script errors such as an undefined name arrive as RhinoException; the original is
            // kept as the cause.
            throw new JSException(e.getMessage(), e);
        }
        // Both undefined and a missing property read as null, so an absent member gives null.
        if (Undefined.isUndefined(result) || result == Scriptable.NOT_FOUND) {
            return null;
        }
        // Wrapped Java objects are also Scriptable, so this check must come before the Scriptable
        // one to give back the plain Java object.
        if (result instanceof Wrapper) {
            return ((Wrapper) result).unwrap();
        }
        if (result instanceof Scriptable) {
            return new DefaultJSObject(getContainer(), (Scriptable) result);
        }
        // JavaScript strings can arrive as other CharSequence types; turning them into String lets
        // equals with a String hold.
        return result instanceof CharSequence ? result.toString() : result;
    }
}
