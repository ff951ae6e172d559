/*
 * Adapts a Func6 to FuncN by checking the array length and unpacking six elements.
 */
package app.rx.functions;

public final class VarargsFunc6 implements FuncN<Object> {
    public final Func6 function;

    public VarargsFunc6(Func6 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object... args) {
        // Any other length, including an empty array, throws before function runs.
        if (args.length != 6) {
            throw new IllegalArgumentException("Func6 expecting 6 arguments.");
        }
        return function.apply2(args[0], args[1], args[2], args[3], args[4], args[5]);
    }
}
