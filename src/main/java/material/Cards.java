package material;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function3;

/**
 * material3's Card and CardDefaults under the names the lowered code uses. The lowered calls leave
 * out Card's border (always the default, bit 4 of the default mask).
 */
public final class Cards {
    private Cards() {}

    public static void card(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation,
            Object content, Composer composer, int changed, int defaults) {
        CardKt.Card(modifier, shape, colors, elevation, null, (Function3) content, composer, changed, defaults | 16);
    }

    /** CardDefaults.cardColors(containerColor, contentColor, disabledContainerColor, disabledContentColor) */
    public static CardColors cardColors(long containerColor, long contentColor, long disabledContainerColor,
            Composer composer, int changed, int defaults) {
        return CardBridgesKt.cardColors(containerColor, contentColor, disabledContainerColor, defaults, composer, 0);
    }

    /**
     * CardDefaults.cardElevation(defaultElevation) with material's filled-card values for the other
     * states (pressed 0, focused 0, hovered 1, dragged 6, disabled 0 dp). The lowered callers pass no
     * composer, so this builds the CardElevation directly (its constructor is internal to material3).
     */
    public static CardElevation cardElevation(int defaultElevationDp, float unused, int defaults) {
        try {
            java.lang.reflect.Constructor<CardElevation> constructor = CardElevation.class.getDeclaredConstructor(
                    float.class, float.class, float.class, float.class, float.class, float.class);
            constructor.setAccessible(true);
            return constructor.newInstance((float) defaultElevationDp, 0f, 0f, 1f, 6f, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CardElevation elevation(int defaultElevationDp, float unused, int defaults) {
        return cardElevation(defaultElevationDp, unused, defaults);
    }
}
