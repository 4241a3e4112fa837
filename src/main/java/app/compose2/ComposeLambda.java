/*
 * Stores five untyped arguments, a Modifier and two flag words, and on invocation with a Composer
 * replays one of two composables. Kind 0 calls ActionConverter.ActionButton, and any other kind
 * calls ImagePainterUtil.AsyncImageContent. The Object fields are cast to the types the chosen
 * branch expects, so the constructor must receive objects that match the kind, or invoke fails
 * with ClassCastException. The Modifier goes in as the third argument in both branches.
 */
package app.compose2;

import e4.l;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util2.ImagePainterUtil;

import o3.m_2;
import o3.o0_2;
import o3.q0_2;

import t1.o_2;

import z8.a_2;

public final class ComposeLambda implements Function2 {
    public final int kind;

    public ComposeLambda(Object
                                  first, Object second, Modifier
                                  content, Object third, Object fourth, Object fifth, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.content = content;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object arg, Object changedArg) {
        switch (kind) {
            case 0: {
                CalcContinuation action = (CalcContinuation) this.first;
                q0_2 brush = (q0_2) this.second;
                o0_2 shape = (o0_2) this.third;
                o_2 border = (o_2) this.fourth;
                Function2 body = (Function2) this.fifth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg;
                ((Integer) changedArg).intValue();
                // In this branch only flagsA is routed through u2.b_2.w, with bit 0 set first;
                // flagsB goes to ActionButton exactly as stored.
                int changed = u2.b_2.w(this.flagsA | 1);
                ActionConverter.ActionButton(action, brush, content, shape, border, body, composer, changed, this.flagsB);
                return Unit.INSTANCE;
            }

            default: {
                a_2 spec = (a_2) this.first;
                String text = (String) this.second;
                Function1 imageCallback = (Function1) this.third;
                l imageState = (l) this.fourth;
                m_2 colorFilterHolder = (m_2) this.fifth;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg;
                ((Integer) changedArg).intValue();
                // Unlike kind 0, both flag words pass through u2.b_2.w here, and only flagsA has
                // bit 0 forced on first.
                int changed = u2.b_2.w(this.flagsA | 1);
                int defaults = u2.b_2.w(this.flagsB);
                ImagePainterUtil.AsyncImageContent(spec, text, content, imageCallback, imageState, colorFilterHolder, composer, changed, defaults);
                return Unit.INSTANCE;
            }
        }
    }

    public final Object first;
    public final Object second;
    public final Modifier content;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int flagsA;
    public final int flagsB;

}
