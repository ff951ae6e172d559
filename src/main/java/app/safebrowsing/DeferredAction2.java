package app.safebrowsing;

public final class DeferredAction2 implements rx.functions.Action0 {
    public final int option;

    public DeferredAction2(int i) {
        this.option = i;
    }

    @Override
    public final void call() {
        // Only option 0 does anything; every other value returns at once with no side effect.
        switch (this.option) {
            case 0: {
                // Only touches the static field; the value itself is unused.
                int defaultCode = WifiSecurityViewModel.DEFAULT_CODE;
                return;
            }
            default:
                return;
        }
    }
}
