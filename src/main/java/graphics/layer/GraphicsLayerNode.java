/*
 * Contract for a graphics layer's writable properties and its visitor passes; in LayerProperties
 * each setter declared here also marks a dirty-flag group, update opens a keyed group around a
 * visit, and drawWith runs the draw group.
 */
package graphics.layer;

import C0.k_2;

import U1.D1_2;

import kotlin.jvm.functions.Function2;

import t1.A_2;

public interface GraphicsLayerNode extends A_2, J2.d_2 {
   void setLayerColor(long color);

   void setTileModeBits(int bits);

   void setSizeRaw(long size);

   void update(LayerKey key, LayerVisitor visitor, Function2 handler);

   void drawWith(k_2 drawScope, LayerVisitor visitor);

   void setFontSynthesisBits(int bits);

   void setDensityAndSize(float value, long size);

   void setAmbientShadowColor(long color);

   void setTileModeFromInt(B2.t_2 tileMode);

   void setTintAlpha(long value);

   void setColorFilter(D1_2 colorFilter);

   void setRenderEffectAlpha(float alpha);

   void setShape(B2.i_2 shape);

   void setTileModeFromNode(I2.k_2 node);
}
