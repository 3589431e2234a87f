/*
 * Saves the locals of a suspended BesokNotifier.processQueue call, namely the source, the current
 * Besok$Melding, a Context and an Iterator, so the call can continue with the same iterator
 * position after resuming.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Besok$Melding;

import java.util.Iterator;

/** Continuation state of {@link BesokNotifier#processQueue}. */
public final class ImportContinuation extends o5.ContinuationImpl {
    public Object rawValue;
    public P5.a_2 source;
    public Besok$Melding message;
    public int labelBits;
    public Context context;
    public Iterator iterator;
    public final BesokNotifier repository;

    public ImportContinuation(BesokNotifier besokNotifier, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = besokNotifier;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        // Only the sign bit is added; the re-entered processQueue gets null as its argument plus
        // this object, whose fields carry the real state.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.processQueue(null, this);
    }
}
