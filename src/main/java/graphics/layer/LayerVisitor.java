/*
 * Single-method callback over a layer node; noOp ignores every node, and applyLayer skips wrapping
 * when given it.
 */
package graphics.layer;

public interface LayerVisitor {
   LayerVisitor.NoOp noOp = LayerVisitor.NoOp.INSTANCE;

   void visit(GraphicsLayerNode layer);

   // Visitor that does nothing.
   final class NoOp implements LayerVisitor {
      static final LayerVisitor.NoOp INSTANCE = new LayerVisitor.NoOp();

      private NoOp() {}

      @Override
      public void visit(GraphicsLayerNode layer) {}
   }
}
