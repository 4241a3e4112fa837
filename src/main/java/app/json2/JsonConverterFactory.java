/*
 * Builds converters for HTTP request and response bodies from a JSON adapter factory. In both
 * directions it first filters the parameter's annotations down to JSON qualifiers, then asks the
 * factory for an adapter matching the type and those qualifiers. The adapter is then wrapped in a
 * request or response converter. The same factory, set once in the constructor, serves every
 * lookup.
 */
package app.json2;

import app.json.util.JsonAdapter;
import app.json.util.JsonQualifier;
import app.json.util.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.ui.state.ActionContinuation;
import app.ui.state.ApxTypeUtils;
import app.ui.state.EmptyMarker;

public final class JsonConverterFactory extends ApxTypeUtils {
    public final Moshi factory;

    public JsonConverterFactory(Moshi factory) {
        this.factory = factory;
    }

    // Keeps only the annotations whose type is itself marked as a JSON qualifier.
    public static Set qualifierAnnotations(Annotation[] annotations) {
        // Created lazily, so that with no qualifiers the method returns the shared empty set
        // without allocating.
        Set result = null;
        for (Annotation annotation : annotations) {
            Class<? extends Annotation> annotationType = annotation.annotationType();
            if (!annotationType.isAnnotationPresent(JsonQualifier.class)) {
                continue;
            }
            if (result == null) {
                // A LinkedHashSet keeps the qualifiers in the order they appear in the annotations
                // array.
                result = new LinkedHashSet();
            }
            result.add(annotation);
        }
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.emptySet();
    }

    @Override
    public final ActionContinuation requestBodyConverter(Type type, Annotation[] annotations) {
        Set<Annotation> qualifiers = qualifierAnnotations(annotations);
        JsonAdapter adapter = factory.adapter(type, qualifiers, null);
        return new JsonRequestBodyConverter(adapter);
    }

    @Override
    public final ActionContinuation responseBodyConverter(Type type, Annotation[] annotations, EmptyMarker retrofit) {
        Set<Annotation> qualifiers = qualifierAnnotations(annotations);
        JsonAdapter adapter = factory.adapter(type, qualifiers, null);
        return new JsonResponseBodyConverter(adapter);
    }
}
