import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * An applet that scripts the JavaScript window around it; main stands in for the browser.
 */
@SuppressWarnings("removal")
public class WindowExample extends Applet {
    @Override
    public void init() {
        final JSObject window = JSObject.getWindow(this);
        window.eval("function area(width, height) { return width * height; }");
        // area exists only because the eval above defined it in the window, so that eval must run
        // first.
        final Object area = window.call("area", 6, 7);
        window.setMember("shape", "rectangle");
        System.out.println("area(6, 7) = " + area);
        System.out.println("shape = " + window.getMember("shape"));
        // shape and area both resolve here because every call on this window works in one shared
        // scope.
        System.out.println(window.eval("'a ' + shape + ' of area ' + area(2, 3)"));
    }

    public static void main(final String[] args) {
        new WindowExample().init();
    }
}
