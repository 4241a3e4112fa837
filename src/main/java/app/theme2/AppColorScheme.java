package app.theme2;

/**
 * Getters return Object; GxAppColors implements them by returning its long fields boxed.
 */
public interface AppColorScheme {
    Object getAppNeutral();

    Object getAppNeutralContainer();

    Object getAppOnNeutralContainer();

    Object getAppOnSuccessContainer();

    Object getAppSuccess();

    Object getAppSuccessContainer();

    Object getAppUrlLink();
}
