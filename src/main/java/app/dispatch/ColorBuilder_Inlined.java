/*
 * Turns XML color resources into gradient shaders or color state lists, applies and loads image
 * tint for an image view, builds an entity, and collects key/value pairs for a compact map. The
 * three untyped fields are shared by every use, and the constructor chosen decides what they hold,
 * so each method casts them to the types that constructor stored. Parsing goes from
 * parseGradientColor to createGradientColorFromXmlInner to createGradientFromXmlInner, and the
 * result is a new instance holding a shader or a color state list.
 */
package app.dispatch;

import app.view.ViewAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.w_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.check.EntryChecks;
import app.collect.CompactMap;
import app.collect.DuplicateKey;
import app.common.EntityTable;
import app.common.PairHolder;
import app.drawable.DrawableLoader;
import app.entity.Entity;
import app.gradient.GradientAttrs;
import app.identifier.Capacity;
import app.image.ImageAttrs;

/**
 * Depending on the constructor used, holds a shader or color state list, the tint state of an
 * image view, the values of an entity, or the key/value pairs of a map being built.
 */
/**
 * The library halves that the shrinker merged into ActionItem (ComplexColorCompat /
 * GradientColorInflaterCompat, AppCompatImageHelper, an AutoValue-style builder, Guava
 * ImmutableMap.Builder). Kept out of the build; the app uses only the quick-action item part.
 */
final class ColorBuilder_Inlined {
    /**
     * Holds a ColorStateList, a TintInfo, a Long for buildEntity, or a DuplicateKey for
     * buildResult, depending on the use.
     */
    public Object target;

    /**
     * Holds an ImageView, a Shader, the flat Object[] entry array, or a String for buildEntity,
     * depending on the constructor.
     */
    public Object values;

    /**
     * Default color of a color state list, count of stored entries, or the int passed to Entity.
     */
    public int size;


    /**
     * Leaves target null, so applyImageTint does nothing until a TintInfo is stored there.
     */
    public ColorBuilder(ImageView view) {
        this.values = view;
    }

    /**
     * Exactly one of shader and colorStateList is set by the parser; hasStatefulColor reports true
     * only when the shader is null.
     */
    public ColorBuilder(Shader shader, ColorStateList colorStateList, int defaultColor) {
        this.values = shader;
        this.target = colorStateList;
        this.size = defaultColor;
    }

    /**
     * Keys and values are stored side by side in one array, so it needs twice the capacity: a
     * capacity of 4 gives 8 slots.
     */
    public ColorBuilder(int initialCapacity) {
        Object[] entries = new Object[initialCapacity * 2];

        this.values = entries;
        size = 0;
    }

    public ColorBuilder() {}

    /**
     * Skips to the first start tag, then builds a gradient shader for "gradient" or a color state
     * list for "selector"; any other root tag throws.
     */
    public static ColorBuilder parseGradientColor(Resources resources, int resId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        ColorBuilder complexColor = null;

        final XmlResourceParser parser = resources.getXml(resId);
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // The loop body is empty; it stops at the first start tag or at the end of the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }
        // A document with no start tag ends the loop at END_DOCUMENT and throws here.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();
        switch (name) {
            case "gradient":
                complexColor = createGradientColorFromXmlInner(resources, parser, attrs, theme);
                break;
            case "selector":
                ColorStateList nestedListColor = ColorStateListParser.parse(
                        resources, parser, attrs, theme);
                // The shader is null, so callers such as hasStatefulColor look at the list and its
                // default color.
                complexColor = new ColorBuilder(null, nestedListColor,
                        nestedListColor.getDefaultColor());
                break;
            default:
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": unsupported complex color tag " + name);
        }
        return complexColor;
    }

    /**
     * Creates a gradient color from inside an XML inflation pass. The current XML tag should be
     * <gradient>.
     */
    private static ColorBuilder createGradientColorFromXmlInner(Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only "gradient" is accepted here; any other tag name throws with the parser position.
        final String name = parser.getName();
        ColorBuilder complexColor;

        switch (name) {
            case "gradient":
                complexColor = createGradientFromXmlInner(r, parser, attrs, theme);
                break;
            default:
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": invalid gradient color tag " + name);
        }
        return complexColor;
    }

    private static ColorBuilder createGradientFromXmlInner(Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {

        // Attributes are resolved against the theme, so theme references in the XML become
        // concrete values.
        TypedArray a = ResourceHelper.obtainAttributes(r, theme, attrs, GradientAttrs.gradient);

        // Each attribute is read from the typed array only when it is present in the android
        // namespace of the raw XML; otherwise it is 0. The index passed to getFloat is its slot in
        // GradientAttrs.gradient.
        final float startX = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startX") != null
                ? a.getFloat(8, 0)
                : 0;

        final float startY = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startY") != null
                ? a.getFloat(9, 0)
                : 0;

        final float endX = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endX") != null
                ? a.getFloat(10, 0)
                : 0;

        final float endY = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endY") != null
                ? a.getFloat(11, 0)
                : 0;

        final float centerX = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerX") != null
                ? a.getFloat(3, 0)
                : 0;

        final float centerY = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerY") != null
                ? a.getFloat(4, 0)
                : 0;

        final int type = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "type") != null
                ? a.getInt(2, 0)
                : 0;

        final int startColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startColor") != null
                ? a.getColor(0, 0)
                : 0;

        // Decides between a three-color and a two-color fallback when no item children are given.
        boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerColor") != null;

        final int centerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerColor") != null
                ? a.getColor(7, 0)
                : 0;

        final int endColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endColor") != null
                ? a.getColor(1, 0)
                : 0;

        final int tileMode = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "tileMode") != null
                ? a.getInt(6, 0)
                : 0;

        final float gradientRadius = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "gradientRadius") != null
                ? a.getFloat(5, 0)
                : 0;

        // The typed array is recycled after the last read and must not be used afterwards.
        a.recycle();

        // Children of the gradient tag sit one level deeper; the loop runs until the end tag at
        // the gradient's own depth.
        final int innerDepth = parser.getDepth() + 1;

        ArrayList<Float> offsetList = new ArrayList<>(20);
        ArrayList<Integer> colorList = new ArrayList<>(20);

        int type2;
        PairHolder itemColors = null;
        // Continues while the document has not ended and the parser is either still at child depth
        // or not on an end tag.
        while ((type2 = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((parser.getDepth() >= innerDepth) || (type2 != XmlPullParser.END_TAG))) {
            // Only direct item children are read; tags nested deeper are skipped.
            if ((type2 == XmlPullParser.START_TAG) && (parser.getDepth() <= innerDepth)
                    && (parser.getName().equals("item"))) {
                final TypedArray ta = ResourceHelper.obtainAttributes(r, theme, attrs, GradientAttrs.gradientItem);
                boolean hasColor = ta.hasValue(0);
                boolean hasOffset = ta.hasValue(1);

                // An item without both a color and an offset throws instead of being skipped.
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(parser.getPositionDescription()
                            + ": <item> tag requires a 'color' attribute and a 'offset' "
                            + "attribute!");
                }

                final int color = ta.getColor(0, 0);
                final float offset = ta.getFloat(1, 0);

                ta.recycle();

                // The two lists stay parallel: color i pairs with offset i, in document order.
                colorList.add(color);
                offsetList.add(offset);
            }
        }

        // Any item children replace the start, center and end colors entirely.
        if (colorList.size() > 0) {
            itemColors = new PairHolder(colorList, offsetList);
        }

        if (itemColors == null) {
            if (hasCenterColor) {
                // Three colors are used only when centerColor appears in the XML, even if its
                // value is 0.
                itemColors = new PairHolder(startColor, centerColor, endColor);
            } else {
                itemColors = new PairHolder(startColor, endColor);
            }
        }

        // Type 1 is radial and type 2 sweep; 0 and any other value fall to the linear default.
        Shader gradient = null;
        switch (type) {
            default:
                // Linear gradient
                final Shader.TileMode tmode;
                // Tile mode 1 repeats and 2 mirrors; 0 and any other value clamp.
                switch (tileMode) {
                    case 1:
                        tmode = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tmode = Shader.TileMode.MIRROR;
                        break;
                    default:
                        tmode = Shader.TileMode.CLAMP;
                        break;
                }
                // The PairHolder fields are cast to int[] and float[], so any other content throws
                // ClassCastException here.
                gradient = new LinearGradient(startX, startY, endX, endY, (int[]) itemColors.first,
                        (float[]) itemColors.second, tmode);
                break;
            case 1:
                // Radial gradient
                if (gradientRadius <= 0) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' "
                            + "attribute with radial type");
                }

                final Shader.TileMode tileMode2;
                switch (tileMode) {
                    case 1:
                        tileMode2 = Shader.TileMode.REPEAT;
                        break;
                    case 2:
                        tileMode2 = Shader.TileMode.MIRROR;
                        break;
                    default:
                        tileMode2 = Shader.TileMode.CLAMP;
                        break;
                }
                gradient = new RadialGradient(centerX, centerY, gradientRadius,
                        (int[]) itemColors.first, (float[]) itemColors.second, tileMode2);
                break;
            case 2:
                // Sweep gradient
                gradient = new SweepGradient(centerX, centerY, (int[]) itemColors.first,
                        (float[]) itemColors.second);
                break;
        }
        // A gradient result carries no color state list and a default color of 0.
        return new ColorBuilder(gradient, null, 0);
    }

    /**
     * Does nothing unless the view has a drawable and target holds a TintInfo; the drawable is
     * fixed first, then passed to w_2.e with the tint and the view's current drawable state.
     */
    public void applyImageTint() {
        ImageView imageView = (ImageView) this.values;
        Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            DrawableUtils.fixDrawable(imageDrawable);
        }

        if (imageDrawable != null) {
            TintInfo tintInfo = (TintInfo) this.target;
            if (tintInfo != null) {
                w_2.e(imageDrawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    /**
     * The Long and String casts require target and values to hold those types, or a
     * ClassCastException is thrown.
     */
    public Entity buildEntity() {

        String missing = "";

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        return new Entity((Long) this.target, this.size, (String) this.values);
    }

    /**
     * A DuplicateKey in target stops the build with its exception. CompactMap.create is handed
     * this builder, so the check runs again after the call.
     */
    public CompactMap buildResult() {
        if (target != null) {
            throw ((DuplicateKey) target).exception();
        }
        CompactMap forMap = CompactMap.create(this.size, (Object[]) values, this);
        if (target != null) {
            throw ((DuplicateKey) target).exception();
        }
        return forMap;
    }

    /**
     * True only with no shader, a non-null color state list, and a list that is stateful.
     */
    public boolean hasStatefulColor() {
        return (Shader) this.values == null
                && ((ColorStateList) this.target)
                != null && ((ColorStateList) this.target).isStateful();
    }

    /**
     * Reads the image view's styled attributes, records them on the view, then sets a drawable
     * from index 1, a tint list from index 2 and a tint mode from index 3 when present; the
     * finally block recycles the attributes even if a step throws.
     */
    public void loadImageTint(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) this.values;
        Context context = imageView.getContext();
        int[] styleable = ImageAttrs.imageView;
        EntityTable styledAttrs = EntityTable.obtain(context, attrs, styleable, defStyleAttr);
        ViewAttributes.saveAttributeData(imageView, imageView.getContext(), styleable,
                attrs, (TypedArray) styledAttrs.array, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            // A drawable is loaded only when the view has none; a resource id of -1 means absent,
            // and a null load leaves the view unchanged.
            if (drawable == null && (resourceId = ((TypedArray) styledAttrs.array).getResourceId(1, -1)) != -1
                    && (drawable = DrawableLoader.load(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }

            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            // A tint list is set only when the attribute exists, so an existing tint stays
            // otherwise.
            if (((TypedArray) styledAttrs.array).hasValue(2)) {
                imageView.setImageTintList(styledAttrs.getColorStateList(2));
            }
            if (((TypedArray) styledAttrs.array).hasValue(3)) {
                imageView.setImageTintMode(
                        DrawableUtils.parseTintMode(((TypedArray) styledAttrs.array).getInt(3, -1), null));
            }
        } finally {
            styledAttrs.recycle();
        }
    }

    /**
     * Grows the array before writing: with 3 entries, (3 + 1) * 2 = 8 slots are needed, and
     * Capacity.expand picks the new length. The null check runs before the write, so a rejected
     * pair leaves size unchanged.
     */
    public void put(Object key, Object value) {
        int requiredCapacity = (this.size + 1) * 2;

        Object[] entries = (Object[]) this.values;
        if (requiredCapacity > entries.length) {
            this.values = Arrays.copyOf(entries, Capacity.expand(entries.length, requiredCapacity));
        }

        EntryChecks.checkEntryNotNull(key, value);
        Object[] entries2 = (Object[]) this.values;
        int index = this.size * 2;
        entries2[index] = key;
        entries2[index + 1] = value;
        this.size++;
    }

    /**
     * Grows the array once for the whole collection, then adds each entry through put; with 2
     * stored and 3 incoming, 10 slots are needed. Elements must be Map.Entry objects.
     */
    public void putAll(Collection map) {
        if (map != null) {
            int requiredCapacity = (this.size + map.size()) * 2;

            Object[] entries = (Object[]) this.values;
            if (requiredCapacity > entries.length) {
                this.values = Arrays.copyOf(entries, Capacity.expand(entries.length, requiredCapacity));
            }
        }

        //noinspection unchecked
        for (Map.Entry<Object, Object> entry : ((Collection<Map.Entry<Object, Object>>) map)) {
            this.put(entry.getKey(), entry.getValue());
        }
    }
}
