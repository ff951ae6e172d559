package app.action.signal;

public final class ActionSignalImplFactory implements ro0.d_2 {
    public static final ActionSignalImplFactory INSTANCE = new ActionSignalImplFactory();

    @Override
    public final Object get() {
        // A new signal on every get(), so consumers never share a subject.
        return new ActionSignalImpl();
    }
}
