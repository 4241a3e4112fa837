/*
 * Returns, on each invoke() call, the value picked by an integer index fixed at construction. The
 * values include serializers for address, card, invoice and service types, date-time unit
 * descriptors, a spring animation spec, an alignment, default and empty factories, and font
 * resources. Several indices yield equal values. Any index outside 0 to 28 falls to the default
 * branch, so an unknown index yields a font rather than an error.
 */
package app.serializers;

import com.fensanix.sdk.support.utils.MarkdownKt;
import descriptors.DescriptorBuilders;
import images.ImageSerializer;
import app.invoices.CardSource;
import app.invoices.GxCardActionSerializer;
import app.invoices.GxCardLine;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import app.form3.FormLambda;
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService;
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum;

/**
 * Lazily creates the serializer, descriptor or resource selected by the index.
 */
public final class LazyDefinitionFactory implements Function0 {

    /**
     * Set once at construction, this alone decides which branch invoke() runs. The return type is
     * Object, so the caller must pass the index whose value it expects.
     */
    public final int index;

    public LazyDefinitionFactory(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return vl.g1_2.d("ru.sellenex.kmp.sg.front.home.model.GxAddressType", AddressType.values());
            case 1:
                return AddressType.Companion.serializer();
            case 2:
                // Cases 2, 17 and 24 give equal results, each wrapping
                // GxCardActionSerializer.INSTANCE in a new vl.d_2 with the same second argument 0.
                GxCardActionSerializer serializer = GxCardActionSerializer.INSTANCE;
                return new vl.d_2(serializer, 0);
            case 3:
                pl.c_2 serializer2 = GxCardLine.Companion.serializer();
                return new vl.d_2(serializer2, 0);
            case 4:
                return MarkdownKt.a();
            case 5:
                return new factory.DefaultFactory();
            case 6:
                return new factory.EmptyFactory();
            case 7:
                return animation.AnimationSpecs.spring(2.0f, 0.0f, null, 6);
            case 8:
                return layout.Alignment.LEFT;
            case 9:
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(fl.d_2.class);
                // The subclass array and the serializer array match by position and length: two
                // entries here, and three in case 10, which adds fl.j_2 with ll.i_2.a.
                return new pl.h_2("kotlinx.datetime.DateTimeUnit.DateBased", orCreateKotlinClass, new KClass[]{Reflection.getOrCreateKotlinClass(fl.f_2.class), Reflection.getOrCreateKotlinClass(fl.h_2.class)}, new pl.c_2[]{ll.c_2.a, ll.h_2.a});
            case 10:
                KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(fl.k_2.class);
                return new pl.h_2("kotlinx.datetime.DateTimeUnit", orCreateKotlinClass2, new KClass[]{Reflection.getOrCreateKotlinClass(fl.f_2.class), Reflection.getOrCreateKotlinClass(fl.h_2.class), Reflection.getOrCreateKotlinClass(fl.j_2.class)}, new pl.c_2[]{ll.c_2.a, ll.h_2.a, ll.i_2.a});
            case 11:
                // Cases 11, 12 and 13 build descriptors with no type-parameter descriptors, each
                // with its own FormLambda: indices 12, 13 and 14.
                return DescriptorBuilders.buildDescriptor("kotlinx.datetime.DayBased", new tl.g_2[0], new FormLambda(12));
            case 12:
                return DescriptorBuilders.buildDescriptor("kotlinx.datetime.MonthBased", new tl.g_2[0], new FormLambda(13));
            case 13:
                return DescriptorBuilders.buildDescriptor("kotlinx.datetime.TimeBased", new tl.g_2[0], new FormLambda(14));
            case 14:
                // Returns the shared Boolean.FALSE constant rather than a new object.
                return Boolean.FALSE;
            case 15:
                return CardSource.Companion.serializer();
            case 16:
                return vl.g1_2.d("ru.sellenex.kmp.sg.front.invoices.GxCardActionSource", CardSource.values());
            case 17:
                GxCardActionSerializer serializer3 = GxCardActionSerializer.INSTANCE;
                return new vl.d_2(serializer3, 0);
            case 18:
                vl.m0_2 serializer4 = vl.m0_2.a;
                return new vl.d_2(serializer4, 0);
            case 19:
                return InvoiceTypeEnum.Companion.serializer();
            case 20:
                AbonentService.$serializer serializer5 = AbonentService.$serializer.INSTANCE;
                return new vl.d_2(serializer5, 0);
            case 21:
                vl.v1_2 serializer6 = vl.v1_2.a;
                ImageSerializer serializer7 = ImageSerializer.INSTANCE;
                // Cases 21 to 23 all pass vl.v1_2.a as the first argument, pairing it with
                // ImageSerializer, with vl.g_2.a, or with itself.
                return new vl.g0_2(serializer6, serializer7, 1);
            case 22:
                vl.v1_2 serializer8 = vl.v1_2.a;
                vl.g_2 serializer9 = vl.g_2.a;
                return new vl.g0_2(serializer8, serializer9, 1);
            case 23:
                vl.v1_2 serializer10 = vl.v1_2.a;
                return new vl.g0_2(serializer10, serializer10, 1);
            case 24:
                GxCardActionSerializer serializer11 = GxCardActionSerializer.INSTANCE;
                return new vl.d_2(serializer11, 0);
            case 25:
                // Cases 25 to 28 and the default each build a font resource whose id and file name
                // name the same weight. Its set holds exactly one file path, with an empty set
                // beside it.
                return new fs.e_2("font:MaterialSymbolsOutlined_Bold", SetsKt.setOf(new fs.u_2("composeResources/ru.sellenex.shared.resources/font/MaterialSymbolsOutlined-Bold.ttf", SetsKt.emptySet())));
            case 26:
                return new fs.e_2("font:MaterialSymbolsOutlined_ExtraLight", SetsKt.setOf(new fs.u_2("composeResources/ru.sellenex.shared.resources/font/MaterialSymbolsOutlined-ExtraLight.ttf", SetsKt.emptySet())));
            case 27:
                return new fs.e_2("font:MaterialSymbolsOutlined_Light", SetsKt.setOf(new fs.u_2("composeResources/ru.sellenex.shared.resources/font/MaterialSymbolsOutlined-Light.ttf", SetsKt.emptySet())));
            case 28:
                return new fs.e_2("font:MaterialSymbolsOutlined_Medium", SetsKt.setOf(new fs.u_2("composeResources/ru.sellenex.shared.resources/font/MaterialSymbolsOutlined-Medium.ttf", SetsKt.emptySet())));
            // Covers the Regular weight and also any index not listed above, negatives included.
            default:
                return new fs.e_2("font:MaterialSymbolsOutlined_Regular", SetsKt.setOf(new fs.u_2("composeResources/ru.sellenex.shared.resources/font/MaterialSymbolsOutlined-Regular.ttf", SetsKt.emptySet())));
        }
    }
}
