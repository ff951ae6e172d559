/*
 * Adapts a Func2 to FuncN by checking the array length and unpacking two elements.
 */
package app.rx.functions;

public final class VarargsFunc2 implements FuncN<Object> {
    public final Func2 function;

    public VarargsFunc2(Func2 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object... args) {
        // Any other length, including an empty array, throws before function runs.
        if (args.length != 2) {
            throw new IllegalArgumentException("Func2 expecting 2 arguments.");
        }
        return function.apply(args[0], args[1]);
    }
}
