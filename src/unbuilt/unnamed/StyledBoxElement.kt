/*
 * Carries sizes, timing, four corner brushes and shapes for a styled box. create passes them to
 * StyledBoxNode, and update applies the shared fields through updateCommon before setting the
 * brushes and alpha.
 */
package unnamed

internal class StyledBoxElement(
    override val startSize: Float,
    override val endSize: Float,
    override val innerSize: Float,
    val alpha: Float,
    override val duration: Long,
    override val delay: Long,
    val topStart: BrushValue?,
    val topEnd: BrushValue?,
    val bottomStart: BrushValue?,
    val bottomEnd: BrushValue?,
    override val startShape: ShapeValue,
    override val endShape: ShapeValue?
) : StyledNodeElement<StyledBoxNode>() {

    override fun create(): StyledBoxNode {
        // StyledBoxNode takes alpha first, ahead of the sizes, unlike this element's own parameter
        // order.
        return StyledBoxNode(
            alpha,
            startSize,
            endSize,
            innerSize,
            duration,
            delay,
            topStart,
            topEnd,
            bottomStart,
            bottomEnd,
            startShape, endShape
        )
    }

    override fun update(node: StyledBoxNode) {
        updateCommon(node)
        node.topStart = topStart
        node.topEnd = topEnd
        node.bottomStart = bottomStart
        node.bottomEnd = bottomEnd
        // Alpha is clamped to 0..1, so 1.4f becomes 1.0f. The node redraws only when the clamped
        // value differs from its current one.
        val clampedAlpha = alpha.coerceIn(0.0f, 1.0f)
        if (node.alpha == clampedAlpha) return
        node.alpha = clampedAlpha
        node.doDraw()
    }

    override fun hashCode(): Int {

        var result = super.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {

        if (!super.equals(other))
            return false
        if (other !is StyledBoxElement)
            return false
        return alpha == other.alpha
    }
}
