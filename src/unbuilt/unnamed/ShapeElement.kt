/*
 * Describes a shape-and-brush modifier. create builds a ShapeNode from the element's values, and
 * update pushes new values into an existing node. update invalidates the node's layer when
 * clipping was off or when the end brush appeared or disappeared.
 */
package unnamed

internal class ShapeElement(
    val brushStart: BrushValue,
    val brushEnd: BrushValue?,
    val shape: Shape?,
    val clip: Boolean
) : ModifierNodeElementBase<ShapeNode>() {

    override fun create(): ShapeNode {
        return ShapeNode(brushStart, brushEnd, shape, clip)
    }

    override fun update(node: ShapeNode) {
        node.mayCacheOutline = true
        var needInvalidateLayer = false
        // Only a switch between having and not having an end brush counts here. For example,
        // replacing one non-null brush with another skips this branch.
        if ((node.paintBrushEnd == null) != (brushEnd == null)) {
            node.invalidateLayerBrush()
            needInvalidateLayer = true
            NodeInvalidation.invalidateSecondaryLayer(node)
        }
        node.paintBrushEnd = brushEnd
        // Read before the parameters are applied.
        val invalidateLayer = !node.clip || needInvalidateLayer
        node.updateLayerParameters(shape, null, clip, true, null, null,
        brushStart)
        if (invalidateLayer) {
            node.invalidateLayer(invalidate = false)
            node.invalidateLayer(invalidate = true)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val element = other as ShapeElement
        // Brushes are compared by identity, while shape and clip use equals.
        return shape == element.shape && clip == element.clip &&
                brushStart === element.brushStart && brushEnd === element.brushEnd
    }

    override fun hashCode(): Int {
        var result = HashCodes.combine(HashCodes.combine((shape?.hashCode() ?: 0) * 961, 31, clip), 29791, true)
        result = (brushStart.hashCode() + result) * 961
        result = (result + (brushEnd?.hashCode() ?: 0)) * 961
        return true.hashCode() + result
    }
}
