/*
 * Builds two shared s_2 instances once, at class initialization. One wraps
 * CodeBlockContent.Default and the other wraps CodeBlockContent.Alternate, each with false and its
 * own fixed integer key.
 */
package app.render;

import app.compose.lambda.s_2;

public abstract class ComposeLambdaCache {
    public static final s_2 uiBoolCache;
    public static final s_2 uiTextCache;

    static {
        CodeBlockContent codeBlockContent = CodeBlockContent.Default;
        uiTextCache = new s_2(codeBlockContent, false, -449689539);
        CodeBlockContent alternateContent = CodeBlockContent.Alternate;
        uiBoolCache = new s_2(alternateContent, false, 591785369);
    }
}
