/*
 * Helpers that attach a layer visitor to a modifier chain and turn a k1.k_2 value into dirty-flag
 * masks.
 */
package graphics.layer;

import k1.k_2;

public abstract class LayerUtils {
   public static final int toLayerIndex(int computeLayerIndex) {
      return computeLayerIndex(computeLayerIndex);
   }

   /**
    * Only the noOp singleton, compared by identity, leaves the modifier unchanged.
    */
   public static final M1.m_2 applyLayer(final M1.m_2 modifier, final LayerScope scope, final LayerVisitor visitor) {
      return visitor == LayerVisitor.noOp ? modifier : modifier.n0(new LayerModifierElement(scope, visitor)).n0(LayerNodeElement.INSTANCE);
   }

   // Maps the value to one of the dirty-flag masks 0x20, 0x40 or both.
   private static final int computeLayerIndex(int value) {
      byte index;
      if (k_2.d(value, k_2.a.b())) {
         index = 32;
      } else if (k_2.d(value, k_2.a.a())) {
         index = 64;
      } else {
         index = 96;
      }

      return index;
   }
}
