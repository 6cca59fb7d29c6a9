/*
 * Adapts a Kotlin Function1 to ToIntFunction: every kind takes the same path, applying the
 * function and returning intValue of its Number result, so a result that is not a Number throws
 * ClassCastException.
 */
package app.serverlist;

import java.util.function.ToIntFunction;

import app.vpn.ui.ParseFunction;

public final class ToIntMapper implements ToIntFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;


    public ToIntMapper(ParseFunction parseFunction , int kind) {
        this.kind = kind;

        this.function = parseFunction;

    }


    @Override
    public final int applyAsInt(Object obj) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1 function = this.function;
        switch (kind) {
            case 0:

            case 1:
                return ((Number) function.invoke(obj)).intValue();
            default:
                return ((Number) function.invoke(obj)).intValue();
        }
    }
}
