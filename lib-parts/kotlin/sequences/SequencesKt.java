/*
 * Small sequence helpers: toList drains any sequence's iterator into a list, and firstOrNull reads
 * one element from a filtering sequence. mapNotNull and generateSequence only wrap their inputs in
 * generator and filter objects, without iterating anything.
 */
package kotlin.sequences;

import androidx.compose.runtime.Pending$keyMap$2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public abstract class SequencesKt extends SequencesKt__SequencesJVMKt {
    /**
     * Returns null both when the sequence is empty and when its first element is null, so callers
     * cannot tell those two cases apart.
     */
    public static Object firstOrNull(FilteringSequence filteringSequence) {
        FilteringSequence$iterator$1 iterator = new FilteringSequence$iterator$1(filteringSequence);
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public static FilteringSequence mapNotNull(Sequence sequence, Function1 function1) {
        return new FilteringSequence(0, new GeneratorSequence(sequence, function1));
    }

    /**
     * The list type depends on size: no elements gives the shared EmptyList, one gives
     * RangesKt.listOf, and two or more give a new ArrayList, so callers should not rely on the
     * result being mutable.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return RangesKt.listOf(next);
        }
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(next);
        while (it.hasNext()) {
            arrayList2.add(it.next());
        }
        return arrayList2;
    }

    public static Sequence generateSequence(final Object obj, final Function1 getNextFunction) {
        // A null seed returns EmptySequence at once, and getNextFunction is never called.
        if (obj == null) {
            return EmptySequence.INSTANCE;
        }
        return new GeneratorSequence(new Pending$keyMap$2(23, obj), getNextFunction);
    }
}
