/*
 * Adapts a Func4 to FuncN by checking the array length and unpacking four elements.
 */
package app.rx.functions;

public final class VarargsFunc4 implements FuncN<Object> {
    public final Func4 function;

    public VarargsFunc4(Func4 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object... args) {
        // Any other length, including an empty array, throws before function runs.
        if (args.length != 4) {
            throw new IllegalArgumentException("Func4 expecting 4 arguments.");
        }
        return function.apply5(args[0], args[1], args[2], args[3]);
    }
}
