/*
 * Data-binding mapper that maps no layouts itself. collectDependencies hands lookups to two other
 * mappers instead.
 */
package com.att.mobilesecurity;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        // Builds an empty sparse array that is not kept, so no layout ids are registered.
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.peltara.plugin.ui.premium.DataBinderMapperImpl());
        return arrayList;
    }
}
