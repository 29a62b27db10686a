/*
 * Forwards a node to a visitor; drawInternal uses it when compositing.
 */
package graphics.layer;

public abstract class LayerVisitKt {
   public static final void visit(GraphicsLayerNode node, LayerVisitor visitor) {
      visitor.visit(node);
   }
}
