/*
 * Adapts a Func3 to FuncN by checking the array length and unpacking three elements.
 */
package app.rx.functions;

public final class VarargsFunc3 implements FuncN<Object> {
    public final Func3 function;

    public VarargsFunc3(Func3 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object... args) {
        // Any other length, including an empty array, throws before function runs.
        if (args.length != 3) {
            throw new IllegalArgumentException("Func3 expecting 3 arguments.");
        }
        return function.apply4(args[0], args[1], args[2]);
    }
}
