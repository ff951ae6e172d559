/*
 * Adapts a Func5 to FuncN by checking the array length and unpacking five elements.
 */
package app.rx.functions;

public final class VarargsFunc5 implements FuncN<Object> {
    public final Func5 function;

    public VarargsFunc5(Func5 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object... args) {
        // Any other length, including an empty array, throws before function runs.
        if (args.length != 5) {
            throw new IllegalArgumentException("Func5 expecting 5 arguments.");
        }
        return function.apply3(args[0], args[1], args[2], args[3], args[4]);
    }
}
