/*
 * Holds the mutable properties of one graphics layer and records which property groups were
 * written. Interface setters mark bits in dirtyFlags, and some also pack small values into
 * packedFlags. diffLayerFlags compares two instances group by group, mergeFrom and
 * toGraphicsLayerStyle lay the style group over another source, and copyTo and release copy values
 * between instances. A pass runs through applyTo: setOwner binds owner and density, the visitor
 * writes properties and may call update or drawInternal to open keyed groups, then reset drops the
 * owner.
 */
package graphics.layer;

import B2.r_2;

import I2.e_2;
import I2.k_2;
import I2.q_2;
import I2.s_2;

import U1.B1_2;
import U1.D1_2;
import U1.L1_2;
import U1.n0_2;
import U1.r1_2;
import U1.x0_2;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

import x2.I_2;
import x2.z1_2;

import z0.K_2;

public final class LayerProperties implements GraphicsLayerNode {
   private float translationX;
   private float translationY;
   private float shadowElevation;
   private float rotationX;
   private float rotationY;
   private float rotationZ;
   private float cameraDistance;
   private float alpha;
   private n0_2 outlineCache;
   private n0_2 pathCacheOverride;
   private n0_2 blendCache;
   private boolean clipEnabled;
   private float pivotY;
   private float shadowOffsetY;
   private float shadowOffsetX;
   private float ambientShadow;
   private float ambientShadowY;
   private float compositingAlpha;
   private n0_2 outlineOverride;
   private B2.i_2 shape;
   private s_2 fontSynthesis;
   /**
    * Running key of the groups currently open; Layers.enterGroup and Layers.exitGroup fold a group
    * key in and out of it, and setOwner resets it to 0.
    */
   private int changedFlags;
   /**
    * Position of the next group among its siblings. It is mixed into each group key so the same
    * key at different positions gives different group keys, and it is reset to 0 inside each new
    * group and by setOwner.
    */
   private int groupIndex;
   /**
    * Created on first use by groupStackAt; a closing group derives groupIndex from it after the
    * nested pass has reset that index.
    */
   private K_2 groupStack;
   // Bit set of property groups that were written; compared in diffLayerFlags.
   public int dirtyFlags;
   // Several small values packed into bit ranges (see the getters below).
   private int packedFlags;
   /**
    * Chosen per pass by setOwner; when true, drawInternal hands the node straight to the visitor
    * instead of going through the owner's draw cache.
    */
   private boolean useCompositing;
   private Object clipPath;
   /**
    * Set only between setOwner and reset. drawInternal and getOwnerScope dereference it, so they
    * must run inside that window, which applyTo arranges.
    */
   private LayerOwner owner;
   private Object paint;
   private float pivotX;
   /**
    * Taken from the density passed to setOwner and used by setAlphaValue; reset leaves the last
    * value in place.
    */
   private float density = 1.0F;
   /**
    * Only this initializer writes the private field, so d2 always reports 1.0.
    */
   private float fontScale = 1.0F;
   /**
    * These floats start as NaN; diffLayerFlags compares them by raw bits so that two NaN values
    * count as equal.
    */
   private float clipLeft = Float.NaN;
   private float clipTop = Float.NaN;
   private float clipRight = Float.NaN;
   private float clipBottom = Float.NaN;
   private float transformOriginX = Float.NaN;
   private float transformOriginY = Float.NaN;
   private float scaleX = Float.NaN;
   private float scaleY = Float.NaN;
   private float cornerRadius = Float.NaN;
   private float pivotZ = Float.NaN;
   private float outlineWidth = Float.NaN;
   private float blurRadius = Float.NaN;
   private long containerSize;
   private long layerSize;
   private long blendColor;
   private D1_2 colorFilter;
   private float alphaMultiplier;
   private float contrast;
   private float saturation;
   private long backgroundColor;
   private float spotShadowAlpha;
   private long layerColor;
   private long ambientShadowColor;
   private long shadowColor;
   private long spotShadowColor;
   private float renderEffectAlpha;
   private int compositingStrategy;

   public LayerProperties() {
      x0_2.a_2 colors = x0_2.b;
      this.containerSize = colors.a();
      this.layerSize = colors.d();
      this.blendColor = colors.e();
      this.colorFilter = r1_2.a();
      this.alphaMultiplier = 1.0F;
      this.contrast = 1.0F;
      this.saturation = 1.0F;
      this.backgroundColor = L1_2.b.a();
      this.spotShadowAlpha = 1.0F;
      this.layerColor = colors.e();
      J2.v_2.a_2 units = J2.v_2.b;
      this.ambientShadowColor = units.a();
      this.shadowColor = units.a();
      this.spotShadowColor = units.a();
      // renderEffectAlpha and compositingStrategy start at the defaults that mergeFrom treats as
      // not set, so a fresh instance merged into another leaves both values untouched.
      this.renderEffectAlpha = I2.a_2.b.b();
      this.compositingStrategy = I2.f_2.b.d();
   }

   // Default-argument bridge: bit 1 of defaults means "compare all groups".
   public static int diffFlags(LayerProperties properties, LayerProperties other, int mask, int defaults, Object marker) {
      // Example: defaults 2 or 3 has bit 1, so the passed mask is replaced by -1; defaults 1 keeps
      // the mask as given.
      if ((defaults & 2) != 0) {
         mask = -1;
      }

      return properties.diffLayerFlags(other, mask);
   }

   /**
    * Opens a keyed group around one visitor pass when shouldRecord is true; otherwise it only
    * advances groupIndex, so later siblings keep the positions they would have had.
    */
   private final void updateGroup(int key, boolean shouldRecord, LayerVisitor visitor) {
      if (shouldRecord) {
         int currentIndex = this.groupIndex;
         // Example: key 0x10 at groupIndex 2 gives groupKey 0x12, so the same key at position 3
         // would give 0x13.
         int groupKey = key ^ currentIndex;
         this.changedFlags = Layers.enterGroup(this.changedFlags, groupKey);
         K_2 targetStack = this.groupStackAt(currentIndex);
         // Nested groups count their positions from zero.
         this.groupIndex = 0;
         visitor.visit(this);
         // groupIndex is rebuilt from the last slot of groupStack plus one before the group key is
         // folded back out of changedFlags, matching the enter step in reverse order.
         this.groupIndex = targetStack.p(targetStack.b - 1) + 1;
         this.changedFlags = Layers.exitGroup(this.changedFlags, groupKey);
         return;
      }

      this.groupIndex++;
   }

   /**
    * Creates groupStack on first use and passes index to its k method; the same stack is returned
    * for every index.
    */
   private final K_2 groupStackAt(int index) {
      K_2 groups = this.groupStack;
      if (groups == null) {
         groups = new K_2(0, 1, null);
         this.groupStack = groups;
      }

      groups.k(index);
      return groups;
   }

   public final float getRotationY() {
      return this.rotationY;
   }

   public final float getRotationX() {
      return this.rotationX;
   }

   /**
    * Clip mode is held in bits 2 to 4 of packedFlags (mask 0x1c).
    */
   public final int getClipMode() {
      return I2.j_2.b.h((this.packedFlags & 0x1c) >> 2);
   }

   public final void setAlpha(float value) {
      this.alpha = value;
   }

   public final float getRotationZ() {
      return this.rotationZ;
   }

   public final void setScaleY(float value) {
      this.scaleY = value;
   }

   public final B2.i_2 getShape() {
      return this.shape;
   }

   /**
    * Marks group 64 and drops outlineOverride, which belongs to the same group and is compared
    * together with layerColor in diffLayerFlags.
    */
   @Override
   public void setLayerColor(long color) {
      this.dirtyFlags |= 64;
      this.layerColor = color;
      this.outlineOverride = null;
   }

   /**
    * Ends a pass started by setOwner. density, groupIndex and changedFlags keep their last values
    * until the next setOwner.
    */
   public final void reset() {
      this.owner = null;
      this.useCompositing = false;
   }

   public final long getAmbientShadowColor() {
      return this.ambientShadowColor;
   }

   public final void setClipEnabled(boolean value) {
      this.clipEnabled = value;
   }

   public final float getAlphaMultiplier() {
      return this.alphaMultiplier;
   }

   public final int getRenderMode() {
      // Only bit 0 is the mode. Bit 1 is the marker that setTileModeBits always writes, which lets
      // mergeFrom see the range as set even for mode 0.
      if ((this.packedFlags & 1) == 1) {
         return r_2.b.a();
      }
      return r_2.b.b();
   }

   public final n0_2 getPathCacheOverride() {
      return this.pathCacheOverride;
   }

   /**
    * Range 0x3c00 holds a three-bit value in bits 10 to 12 and a marker in bit 13, and & 7 drops
    * the marker. Example: a stored 0x3400 shifts down to 13, and 13 & 7 = 5.
    */
   public final int getFontSynthesisMode() {
      return B2.s_2.b.e((this.packedFlags & 0x3c00) >> 10 & 7);
   }

   public final void setOutlineOverride(n0_2 value) {
      this.outlineOverride = value;
   }

   /**
    * The tile mode occupies the ten bits 17 to 26. A stored 0 cannot be told apart from an unset
    * range, so hasTileMode returns false for it.
    */
   public final B2.t_2 getTileMode() {
      return new B2.t_2((this.packedFlags & 0x7fe0000) >> 17);
   }

   /**
    * Unlike setLayerColor, this marks no dirty group and keeps outlineOverride.
    */
   public final void setLayerColorRaw(long color) {
      this.layerColor = color;
   }

   /**
    * Resolves local through the current owner, which is null before the first setOwner and after
    * reset.
    */
   @Override
   public Object I(t1.z_2 local) {
      LayerOwner owner = this.owner;
      return n2.i_2.a(owner, local);
   }

   @Override
   public void setTileModeBits(int bits) {
      this.dirtyFlags |= 32;
      // Bit 1 is forced on and only bit 0 of bits survives, while bits 2 to 31 of packedFlags are
      // kept. Example: bits 1 gives 3, and bits 0 or 4 gives 2.
      this.packedFlags = (bits | 2) & 3 | this.packedFlags & ~3;
   }

   public final void setShadowElevation(float value) {
      this.shadowElevation = value;
   }

   /**
    * Writes layerSize, not containerSize, and drops pathCacheOverride; setLayerSize is the
    * counterpart for containerSize and outlineCache, and both mark group 2.
    */
   @Override
   public void setSizeRaw(long size) {
      this.dirtyFlags |= 2;
      this.layerSize = size;
      this.pathCacheOverride = null;
   }

   /**
    * Range 0x1c000 holds a two-bit value in bits 14 and 15 and the marker bit 16 written by
    * setTileModeFromNode; & 3 drops the marker.
    */
   public final k_2 getCompositingStrategy() {
      return k_2.b.e((this.packedFlags & 0x1c000) >> 14 & 3);
   }

   public final void setTranslationX(float value) {
      this.translationX = value;
   }

   public final n0_2 getBlendCache() {
      return this.blendCache;
   }

   public final void setPivotX(float value) {
      this.pivotX = value;
   }

   public final int getOutlineMode() {
      return I2.l_2.b.g((this.packedFlags & 0x70) >> 4);
   }

   public final void setTranslationY(float value) {
      this.translationY = value;
   }

   public final int getPackedFlags() {
      return this.packedFlags;
   }

   /**
    * Writes clipPath, not paint; setPaint is the method that writes paint.
    */
   public final void setPaintOverride(Object value) {
      this.clipPath = value;
   }

   public final void setCameraDistance(float value) {
      this.cameraDistance = value;
   }

   public final s_2 getFontSynthesis() {
      return this.fontSynthesis;
   }

   public final void setRotationY(float value) {
      this.rotationY = value;
   }

   public final long getLayerSize() {
      return this.layerSize;
   }

   public final void setRotationX(float value) {
      this.rotationX = value;
   }

   public final float getRenderEffectAlpha() {
      return this.renderEffectAlpha;
   }

   public final float getTransformOriginY() {
      return this.transformOriginY;
   }

   public final void setRotationZ(float value) {
      this.rotationZ = value;
   }

   /**
    * The handler decides, from the key and the owner's scope, whether this key opens a recorded
    * group, and key.hashCode() becomes the group key. A null result fails on Boolean unboxing, and
    * getOwnerScope needs a bound owner.
    */
   @Override
   public void update(LayerKey key, LayerVisitor visitor, Function2 handler) {
      this.updateGroup(key.hashCode(), (Boolean) handler.invoke(key, this.getOwnerScope()), visitor);
   }

   public final long getBackgroundColor() {
      return this.backgroundColor;
   }

   public final void setShapeRaw(B2.i_2 value) {
      this.shape = value;
   }

   public final n0_2 getOutlineCache() {
      return this.outlineCache;
   }

   public final float getPivotY() {
      return this.pivotY;
   }

   public final void setAmbientShadowColorValue(long color) {
      this.ambientShadowColor = color;
   }

   public final long getContainerSize() {
      return this.containerSize;
   }

   public final long getBlendColor() {
      return this.blendColor;
   }

   /**
    * Passes the same scope as both the draw scope and the content scope.
    */
   @Override
   public void drawWith(C0.k_2 drawScope, LayerVisitor visitor) {
      this.drawInternal(drawScope, drawScope, visitor);
   }

   public final void setBlendCache(n0_2 value) {
      this.blendCache = value;
   }

   public final float getClipTop() {
      return this.clipTop;
   }

   public final float getShadowOffsetY() {
      return this.shadowOffsetY;
   }

   public final void setClipTop(float value) {
      this.clipTop = value;
   }

   public final float getAlpha() {
      return this.alpha;
   }

   public final float getClipBottom() {
      return this.clipBottom;
   }

   public final float getClipLeft() {
      return this.clipLeft;
   }

   public final void setClipBottom(float value) {
      this.clipBottom = value;
   }

   public final int getBlendMode() {
      return e_2.b.d((this.packedFlags & 0x300) >> 8);
   }

   public final float getClipRight() {
      return this.clipRight;
   }

   public final void setPaint(Object value) {
      this.paint = value;
   }

   public final void setTransformOriginX(float value) {
      this.transformOriginX = value;
   }

   public final float getScaleY() {
      return this.scaleY;
   }

   public final void setSpotShadowColor(long color) {
      this.spotShadowColor = color;
   }

   public final void setCompositingStrategyValue(int value) {
      this.compositingStrategy = value;
   }

   public final Object getPaint() {
      return this.paint;
   }

   public final float getCompositingAlpha() {
      return this.compositingAlpha;
   }

   public final void setShadowColor(long color) {
      this.shadowColor = color;
   }

   // Runs the draw pass as its own group under a fixed key.
   public void drawInternal(C0.k_2 drawScope, C0.k_2 contentScope, LayerVisitor visitor) {
      // Group 16 is set only here, so diffLayerFlags can see it only through the XOR of the two
      // dirty sets and never compares values for it.
      this.dirtyFlags |= 16;
      int currentIndex = this.groupIndex;
      int groupKey = 0x4e95b218 ^ currentIndex;
      this.changedFlags = Layers.enterGroup(this.changedFlags, groupKey);
      K_2 targetStack = this.groupStackAt(currentIndex);
      this.groupIndex = 0;
      // With compositing, the visitor sees the node directly. Otherwise drawing goes through the
      // owner's LayerDrawCache, which is created once and stored on the owner so later passes
      // reuse it.
      if (this.useCompositing) {
         LayerVisitKt.visit(this, visitor);
      } else {
         // The owner must be bound, so this branch is valid only between setOwner and reset.
         LayerOwner owner = this.owner;
         LayerDrawCache drawCache = owner.getDrawCache();
         if (drawCache == null) {
            drawCache = new LayerDrawCache(owner);
            owner.setDrawCache(drawCache);
         }
         // groupIndex was reset to 0 just above, so the first argument equals changedFlags, the
         // key of the open draw group.
         drawCache.draw(this.changedFlags ^ this.groupIndex, visitor, drawScope, contentScope);
      }
      // Restores the position and leaves the group in the same order as updateGroup.
      this.groupIndex = targetStack.p(targetStack.b - 1) + 1;
      this.changedFlags = Layers.exitGroup(this.changedFlags, groupKey);
   }

   public final void setPivotZ(float value) {
      this.pivotZ = value;
   }

   public final float getTransformOriginX() {
      return this.transformOriginX;
   }

   public final void setBlurRadius(float value) {
      this.blurRadius = value;
   }

   public final boolean isClipEnabled() {
      return this.clipEnabled;
   }

   @Override
   public float d2() {
      return this.fontScale;
   }

   public final void setCornerRadius(float value) {
      this.cornerRadius = value;
   }

   @Override
   public void setFontSynthesisBits(int bits) {
      this.dirtyFlags |= 32;
      // The low three bits of bits plus marker 8 are shifted into bits 10 to 13 and ORed in,
      // leaving any bits already set in that range in place. Example: bits 5 gives (5 | 8) << 10 =
      // 0x3400.
      this.packedFlags = (bits & 7 | 8) << 10 | this.packedFlags;
   }

   public final long getSpotShadowColor() {
      return this.spotShadowColor;
   }

   public final void setOutlineWidth(float value) {
      this.outlineWidth = value;
   }

   public final n0_2 getOutlineOverride() {
      return this.outlineOverride;
   }

   /**
    * The float goes through setAlphaValue (groups 1 and 2) and the size goes to containerSize
    * through setLayerSize (group 2).
    */
   @Override
   public void setDensityAndSize(float value, long size) {
      this.setAlphaValue(value);
      this.setLayerSize(size);
   }

   public final void setScaleX(float value) {
      this.scaleX = value;
   }

   // Takes over the values of groups 0x20/0x40 that are set in other.
   public final void mergeFrom(LayerProperties other) {
      // Other groups of other, such as its transform or clip values, are never merged, and when
      // neither 0x20 nor 0x40 is set the call changes nothing.
      int mergedFlags = other.dirtyFlags & 96;
      if (mergedFlags == 0) {
         return;
      }

      this.dirtyFlags = mergedFlags | this.dirtyFlags;
      // Each value in other counts as not set, and this instance keeps its own, when it is one of
      // the following: a layerColor of 16, a shadow color whose J2.v_2.f is 0, a null reference,
      // or a renderEffectAlpha or compositingStrategy equal to the constructor default.
      this.layerColor = other.layerColor == 16L ? this.layerColor : other.layerColor;
      this.outlineOverride = other.outlineOverride == null ? this.outlineOverride : other.outlineOverride;
      this.shape = other.shape == null ? this.shape : other.shape;
      this.fontSynthesis = other.fontSynthesis == null ? this.fontSynthesis : other.fontSynthesis;
      this.ambientShadowColor = J2.v_2.f(other.ambientShadowColor) == 0L ? this.ambientShadowColor : other.ambientShadowColor;
      this.shadowColor = J2.v_2.f(other.shadowColor) == 0L ? this.shadowColor : other.shadowColor;
      this.spotShadowColor = J2.v_2.f(other.spotShadowColor) == 0L ? this.spotShadowColor : other.spotShadowColor;
      this.renderEffectAlpha = I2.a_2.f(other.renderEffectAlpha, I2.a_2.b.b()) ? this.renderEffectAlpha : other.renderEffectAlpha;
      this.compositingStrategy = I2.f_2.h(other.compositingStrategy, I2.f_2.b.d()) ? this.compositingStrategy : other.compositingStrategy;
      // Each packedFlags range is taken whole from other when other has any bit set in it, and
      // kept otherwise. Example: this 0x003 merged with other 0x300 gives 0x303, so the low range
      // stays and the blend range comes from other.
      int merged = this.packedFlags;
      int incoming = other.packedFlags;
      int bits = incoming & 3;
      merged = (bits != 0 ? bits : merged) | merged & ~3;
      bits = incoming & 0x1c;
      merged = (bits != 0 ? bits : merged) | merged & ~0x1c;
      bits = incoming & 0x70;
      merged = (bits != 0 ? bits : merged) | merged & ~0x70;
      bits = incoming & 0x300;
      merged = (bits != 0 ? bits : merged) | merged & ~0x300;
      bits = incoming & 0x3c00;
      merged = (bits != 0 ? bits : merged) | merged & ~0x3c00;
      bits = incoming & 0x7fe0000;
      // 0xf801ffff keeps every bit outside the tile-mode range 0x7fe0000.
      this.packedFlags = 0xf801ffff & merged | (bits != 0 ? bits : merged);
   }

   /**
    * Returns compositingStrategy, not the packed value that getBlendMode decodes.
    */
   public final int getBlendModeValue() {
      return this.compositingStrategy;
   }

   public final boolean hasTileMode() {
      return (this.packedFlags & 0x7fe0000) >> 17 != 0;
   }

   public final void setShadowOffsetX(float value) {
      this.shadowOffsetX = value;
   }

   @Override
   public float getDensity() {
      return this.density;
   }

   public final long getShadowColor() {
      return this.shadowColor;
   }

   public final void setAmbientShadow(float value) {
      this.ambientShadow = value;
   }

   public final float getPivotZ() {
      return this.pivotZ;
   }

   public final void setAmbientShadowY(float value) {
      this.ambientShadowY = value;
   }

   public final void setContrast(float value) {
      this.contrast = value;
   }

   /**
    * Unlike setContainerSize, this marks group 2 and drops outlineCache, which diffLayerFlags
    * compares alongside containerSize.
    */
   public void setLayerSize(long size) {
      this.dirtyFlags |= 2;
      this.containerSize = size;
      this.outlineCache = null;
   }

   public final void setSaturation(float value) {
      this.saturation = value;
   }

   @Override
   public void setAmbientShadowColor(long color) {
      this.dirtyFlags |= 32;
      this.ambientShadowColor = color;
   }

   public final float getBlurRadius() {
      return this.blurRadius;
   }

   public final void setColorFilterRaw(D1_2 value) {
      this.colorFilter = value;
   }

   // Converts the dp value to whole pixels; the two special dp values map to 0 and 1.
   public void setAlphaValue(float value) {
      // Marks groups 1 and 2, since diffLayerFlags compares alpha in both.
      this.dirtyFlags |= 3;
      J2.h_2.a_2 dp = J2.h_2.s;
      // Any other value is scaled by density and rounded up. Example: 2.2 at density 1.5 gives
      // 3.3, which is stored as 4.0, while 1.5 at density 2 gives exactly 3.0.
      this.alpha = J2.h_2.s(value, dp.b()) ? 0.0F : J2.h_2.s(value, dp.a()) ? 1.0F : (float) Math.ceil(value * this.density);
   }

   public final long getLayerColor() {
      return this.layerColor;
   }

   @Override
   public void setTileModeFromInt(B2.t_2 tileMode) {
      this.dirtyFlags |= 32;
      int flags = this.packedFlags;
      // Only the low ten bits of tileMode.y() fit after the shift, and every other packedFlags bit
      // is kept. Example: y() = 3 stores 0x60000, which getTileMode reads back as 3.
      this.packedFlags = tileMode.y() << 17 & 0x7fe0000 | flags & 0xf801ffff;
   }

   /**
    * Runs one pass: it binds owner, density and the compositing choice, lets the visitor write
    * properties, then clears the owner. If visit throws, reset is skipped and the owner stays
    * bound.
    */
   public final void applyTo(LayerVisitor visitor, LayerOwner owner, J2.d_2 density, boolean useCompositing) {
      this.setOwner(owner, density, useCompositing);
      visitor.visit(this);
      this.reset();
   }

   /**
    * Replaces every packed range at once and marks no dirty group.
    */
   public final void setFlags(int value) {
      this.packedFlags = value;
   }

   public final float getShadowElevation() {
      return this.shadowElevation;
   }

   public final float getCornerRadius() {
      return this.cornerRadius;
   }

   public final void setFontSynthesis(s_2 value) {
      this.fontSynthesis = value;
   }

   /**
    * Writes spotShadowColor and marks group 32.
    */
   @Override
   public void setTintAlpha(long value) {
      this.dirtyFlags |= 32;
      this.spotShadowColor = value;
   }

   /**
    * Marks groups 2 and 4; diffLayerFlags likewise reports a colorFilter change as both groups.
    */
   @Override
   public void setColorFilter(D1_2 colorFilter) {
      this.dirtyFlags |= 6;
      this.colorFilter = colorFilter;
   }

   public final void setAlphaMultiplier(float value) {
      this.alphaMultiplier = value;
   }

   public final void setTransformOriginY(float value) {
      this.transformOriginY = value;
   }

   /**
    * Restores every field that copyTo copies from Layers.defaults(). Owner, density,
    * useCompositing and the group bookkeeping are not part of that copy, and reference fields end
    * up shared with the defaults instance.
    */
   public final void release() {
      Layers.defaults().copyTo(this);
   }

   public final float getOutlineWidth() {
      return this.outlineWidth;
   }

   public final void setBackgroundColor(long color) {
      this.backgroundColor = color;
   }

   public final float getTranslationX() {
      return this.translationX;
   }

   public final void setPivotY(float value) {
      this.pivotY = value;
   }

   @Override
   public void setRenderEffectAlpha(float alpha) {
      this.dirtyFlags |= 32;
      this.renderEffectAlpha = alpha;
   }

   public final float getScaleX() {
      return this.scaleX;
   }

   public final void setPathCacheOverride(n0_2 value) {
      this.pathCacheOverride = value;
   }

   public final void setShadowOffsetY(float value) {
      this.shadowOffsetY = value;
   }

   /**
    * Copies the group 32 and 64 values and all of packedFlags, but not dirtyFlags; copyTo writes
    * dirtyFlags itself before calling this.
    */
   public final void copyStyleTo(LayerProperties target) {
      target.layerColor = this.layerColor;
      target.outlineOverride = this.outlineOverride;
      target.shape = this.shape;
      target.fontSynthesis = this.fontSynthesis;
      target.ambientShadowColor = this.ambientShadowColor;
      target.shadowColor = this.shadowColor;
      target.spotShadowColor = this.spotShadowColor;
      target.renderEffectAlpha = this.renderEffectAlpha;
      target.compositingStrategy = this.compositingStrategy;
      target.packedFlags = this.packedFlags;
   }

   public final float getPivotX() {
      return this.pivotX;
   }

   @Override
   public void setShape(B2.i_2 shape) {
      this.dirtyFlags |= 32;
      this.shape = shape;
   }

   public final void setLayerSizeValue(long size) {
      this.layerSize = size;
   }

   public final void setClipLeft(float value) {
      this.clipLeft = value;
   }

   public final float getTranslationY() {
      return this.translationY;
   }

   public final float getShadowOffsetX() {
      return this.shadowOffsetX;
   }

   public final void setClipRight(float value) {
      this.clipRight = value;
   }

   /**
    * Plain field assignment, so the n0_2, D1_2, paint and clipPath objects are shared between the
    * two instances rather than duplicated. Owner, density, fontScale, useCompositing and the group
    * state are not copied.
    */
   public final void copyTo(LayerProperties target) {
      target.dirtyFlags = this.dirtyFlags;
      target.transformOriginX = this.transformOriginX;
      target.transformOriginY = this.transformOriginY;
      target.scaleX = this.scaleX;
      target.scaleY = this.scaleY;
      target.cornerRadius = this.cornerRadius;
      target.pivotZ = this.pivotZ;
      target.outlineWidth = this.outlineWidth;
      target.blurRadius = this.blurRadius;
      target.pivotX = this.pivotX;
      target.translationX = this.translationX;
      target.translationY = this.translationY;
      target.shadowElevation = this.shadowElevation;
      target.rotationX = this.rotationX;
      target.rotationY = this.rotationY;
      target.rotationZ = this.rotationZ;
      target.cameraDistance = this.cameraDistance;
      target.alpha = this.alpha;
      target.colorFilter = this.colorFilter;
      target.alphaMultiplier = this.alphaMultiplier;
      target.contrast = this.contrast;
      target.saturation = this.saturation;
      target.pivotY = this.pivotY;
      target.shadowOffsetY = this.shadowOffsetY;
      target.shadowOffsetX = this.shadowOffsetX;
      target.ambientShadow = this.ambientShadow;
      target.ambientShadowY = this.ambientShadowY;
      target.backgroundColor = this.backgroundColor;
      target.compositingAlpha = this.compositingAlpha;
      target.spotShadowAlpha = this.spotShadowAlpha;
      target.containerSize = this.containerSize;
      target.outlineCache = this.outlineCache;
      target.layerSize = this.layerSize;
      target.pathCacheOverride = this.pathCacheOverride;
      target.blendCache = this.blendCache;
      target.clipPath = this.clipPath;
      target.paint = this.paint;
      target.clipEnabled = this.clipEnabled;
      target.clipLeft = this.clipLeft;
      target.clipTop = this.clipTop;
      target.clipRight = this.clipRight;
      target.clipBottom = this.clipBottom;
      this.copyStyleTo(target);
   }

   public final Object getClipPath() {
      return this.clipPath;
   }

   public final float getAmbientShadow() {
      return this.ambientShadow;
   }

   public final void setCompositingAlpha(float value) {
      this.compositingAlpha = value;
   }

   public final float getAmbientShadowY() {
      return this.ambientShadowY;
   }

   public final void setRenderEffectAlphaValue(float value) {
      this.renderEffectAlpha = value;
   }

   /**
    * Starts a pass with no open groups and positions counting from 0. Density is read once here,
    * for later use by setAlphaValue.
    */
   public final void setOwner(LayerOwner owner, J2.d_2 density, boolean useCompositing) {
      this.groupIndex = 0;
      this.changedFlags = 0;
      this.owner = owner;
      this.density = density.getDensity();
      this.useCompositing = useCompositing;
   }

   // Returns the property groups that differ from other; values are only compared
   // for groups in mask that both sides have set.
   public final int diffLayerFlags(LayerProperties other, int mask) {
      int flags = this.dirtyFlags;
      int otherFlags = other.dirtyFlags;
      // A group written on only one side counts as changed without any value comparison. Example:
      // dirty 0x22 against 0x02 with mask -1 yields 0x20 at once and then compares only the group
      // 2 values.
      int changed = flags ^ otherFlags;
      int common = mask & (flags & otherFlags);
      if ((common & 1) != 0 && (this.pivotX != other.pivotX || this.translationX != other.translationX || this.translationY != other.translationY || this.shadowElevation != other.shadowElevation || this.alpha != other.alpha)) {
         changed |= 1;
      }

      // The NaN-initialised fields are compared by raw bits because NaN != NaN is always true,
      // which would otherwise flag an unchanged group.
      if ((common & 8) != 0 && (Float.floatToRawIntBits(this.clipLeft) != Float.floatToRawIntBits(other.clipLeft) || Float.floatToRawIntBits(this.clipTop) != Float.floatToRawIntBits(other.clipTop) || Float.floatToRawIntBits(this.clipRight) != Float.floatToRawIntBits(other.clipRight) || Float.floatToRawIntBits(this.clipBottom) != Float.floatToRawIntBits(other.clipBottom) || this.rotationX != other.rotationX || this.rotationY != other.rotationY || this.rotationZ != other.rotationZ || this.cameraDistance != other.cameraDistance || Float.floatToRawIntBits(this.transformOriginX) != Float.floatToRawIntBits(other.transformOriginX) || Float.floatToRawIntBits(this.transformOriginY) != Float.floatToRawIntBits(other.transformOriginY) || Float.floatToRawIntBits(this.scaleX) != Float.floatToRawIntBits(other.scaleX) || Float.floatToRawIntBits(this.scaleY) != Float.floatToRawIntBits(other.scaleY) || Float.floatToRawIntBits(this.outlineWidth) != Float.floatToRawIntBits(other.outlineWidth) || Float.floatToRawIntBits(this.blurRadius) != Float.floatToRawIntBits(other.blurRadius) || Float.floatToRawIntBits(this.cornerRadius) != Float.floatToRawIntBits(other.cornerRadius) || Float.floatToRawIntBits(this.pivotZ) != Float.floatToRawIntBits(other.pivotZ))) {
         changed |= 8;
      }

      if ((common & 2) != 0 && (this.alpha != other.alpha || !x0_2.m(this.containerSize, other.containerSize) || !Objects.equals(this.outlineCache, other.outlineCache) || !x0_2.m(this.layerSize, other.layerSize) || !Objects.equals(this.pathCacheOverride, other.pathCacheOverride) || !Objects.equals(this.blendCache, other.blendCache) || !Objects.equals(this.paint, other.paint) || !Objects.equals(this.clipPath, other.clipPath) || !Objects.equals(this.colorFilter, other.colorFilter))) {
         changed |= 2;
      }

      if ((common & 4) != 0 && (this.alphaMultiplier != other.alphaMultiplier || this.contrast != other.contrast || this.saturation != other.saturation || this.pivotY != other.pivotY || this.shadowOffsetY != other.shadowOffsetY || this.shadowOffsetX != other.shadowOffsetX || this.ambientShadow != other.ambientShadow || this.ambientShadowY != other.ambientShadowY || !L1_2.e(this.backgroundColor, other.backgroundColor) || this.clipEnabled != other.clipEnabled)) {
         changed |= 4;
      }

      // colorFilter is compared regardless of mask and dirty bits, so a different filter always
      // adds groups 2 and 4.
      if (!Objects.equals(this.colorFilter, other.colorFilter)) {
         changed |= 6;
      }

      if ((common & 64) != 0 && (!x0_2.m(this.layerColor, other.layerColor) || !Objects.equals(this.outlineOverride, other.outlineOverride))) {
         changed |= 64;
      }

      // A style difference reports 64 as well as 32, even when layerColor and outlineOverride
      // match, and packedFlags is compared as one whole int.
      if ((common & 32) != 0 && (!Objects.equals(this.shape, other.shape) || !Objects.equals(this.fontSynthesis, other.fontSynthesis) || !J2.v_2.e(this.ambientShadowColor, other.ambientShadowColor) || !J2.v_2.e(this.shadowColor, other.shadowColor) || !J2.v_2.e(this.spotShadowColor, other.spotShadowColor) || !I2.a_2.f(this.renderEffectAlpha, other.renderEffectAlpha) || !I2.f_2.h(this.compositingStrategy, other.compositingStrategy) || this.packedFlags != other.packedFlags)) {
         return changed | 96;
      }

      return changed;
   }

   public final float getContrast() {
      return this.contrast;
   }

   public final void setOutline(n0_2 value) {
      this.outlineCache = value;
   }

   // Builds a style from the given one, replacing each value that is set here.
   public final z1_2 toGraphicsLayerStyle(z1_2 style) {
      LayerProperties defaultStyle = Layers.defaults();
      // A value here counts as set when it differs from its marker: a layerColor other than 16, a
      // nonzero J2.v_2.f, a nonzero tile-mode range, a non-null reference, a non-NaN
      // renderEffectAlpha, or a packed mode different from that of Layers.defaults(). A value
      // explicitly equal to its default therefore falls back to style.
      long finalLayerColor = this.layerColor == 16L ? style.j() : this.layerColor;
      long finalAmbientShadowColor = J2.v_2.f(this.ambientShadowColor) != 0L ? this.ambientShadowColor : style.n();
      B2.t_2 finalTileMode = this.hasTileMode() ? this.getTileMode() : style.q();
      r_2 finalRenderMode = !r_2.f(this.getRenderMode(), defaultStyle.getRenderMode()) ? r_2.c(this.getRenderMode()) : style.o();
      B2.s_2 finalFontSynthesis = !B2.s_2.h(this.getFontSynthesisMode(), defaultStyle.getFontSynthesisMode()) ? B2.s_2.e(this.getFontSynthesisMode()) : style.p();
      B2.i_2 finalShape = this.shape == null ? style.l() : this.shape;
      // Name, flags, density, geometry, color space, color filter, style, priorities and motion
      // always come from style.
      String finalName = style.m();
      long finalSpotShadowColor = J2.v_2.f(this.spotShadowColor) == 0L ? style.s() : this.spotShadowColor;
      I2.a_2 finalRenderEffectAlpha = !Float.isNaN(this.renderEffectAlpha) ? I2.a_2.c(this.renderEffectAlpha) : style.h();
      q_2 finalFlags = style.E();
      E2.d_2 finalDensity = style.w();
      long finalGeometry = style.g();
      k_2 finalCompositingStrategy = !Objects.equals(this.getCompositingStrategy(), defaultStyle.getCompositingStrategy()) ? this.getCompositingStrategy() : style.C();
      B1_2 finalColorSpace = style.z();
      W1.g_2 finalColorFilter = style.k();
      int finalClipMode = !I2.j_2.k(this.getClipMode(), defaultStyle.getClipMode()) ? this.getClipMode() : style.B();
      int finalOutlineMode = !I2.l_2.j(this.getOutlineMode(), defaultStyle.getOutlineMode()) ? this.getOutlineMode() : style.D();
      long finalShadowColor = J2.v_2.f(this.shadowColor) != 0L ? this.shadowColor : style.u();
      s_2 finalShadowSynthesis = this.fontSynthesis == null ? style.F() : this.fontSynthesis;
      I_2 finalStyle = style.y();
      I2.h_2 finalRenderingPriorities = style.v();
      int finalColorSelection = I2.f_2.h(this.compositingStrategy, I2.f_2.b.d()) ? style.t() : this.compositingStrategy;
      int finalColorCorrection = !e_2.g(this.getBlendMode(), defaultStyle.getBlendMode()) ? this.getBlendMode() : style.r();
      I2.u finalMotion = style.G();
      z1_2 result = new z1_2(finalLayerColor, finalAmbientShadowColor, finalTileMode, finalRenderMode, finalFontSynthesis, finalShape, finalName, finalSpotShadowColor, finalRenderEffectAlpha, finalFlags, finalDensity, finalGeometry, finalCompositingStrategy, finalColorSpace, finalColorFilter, finalClipMode, finalOutlineMode, finalShadowColor, finalShadowSynthesis, finalStyle, finalRenderingPriorities, finalColorSelection, finalColorCorrection, finalMotion, null);
      // When an outline override is set, the built style is passed with it through z1_2.c, and
      // that copy is returned instead.
      n0_2 override = this.outlineOverride;
      if (override != null) {
         return z1_2.c(result, override, 0.0F, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 33554430, null);
      }
      return result;
   }

   public final float getSaturation() {
      return this.saturation;
   }

   public final float getCameraDistance() {
      return this.cameraDistance;
   }

   public final D1_2 getColorFilter() {
      return this.colorFilter;
   }

   @Override
   public void setTileModeFromNode(k_2 node) {
      this.dirtyFlags |= 32;
      // Writes node.e() with marker 4 starting at bit 14 and ORs it in. Example: e() = 1 gives 5
      // << 14 = 0x14000, which getCompositingStrategy reads back as 1.
      this.packedFlags = (node.e() | 4) << 14 | this.packedFlags;
   }

   /**
    * Throws NullPointerException when no owner is bound, as before the first setOwner or after
    * reset.
    */
   public LayerScope getOwnerScope() {
      LayerOwner owner = this.owner;
      return owner.getScope();
   }

   public final void setContainerSize(long size) {
      this.containerSize = size;
   }
}
