package app.rxutil;

import java.util.ArrayList;

import app.rx.functions.f_2;

public final class ListSupplier implements f_2 {
    @Override
    public final Object call() {
        return new ArrayList<>();
    }
}
