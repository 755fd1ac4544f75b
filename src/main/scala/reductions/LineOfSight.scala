package reductions

/**
 * The tree that upsweep builds: every Tree knows the max ratio input(i)/i over its range.
 */
sealed abstract class Tree {
  def maxRatio: Float
}

case class Node(left: Tree, right: Tree) extends Tree {
  val maxRatio: Float = left.maxRatio max right.maxRatio
}

case class Leaf(from: Int, until: Int, maxRatio: Float) extends Tree

trait LineOfSightInterface {
  def lineOfSight(input: Array[Float], output: Array[Float]): Unit
  def upsweepSequential(input: Array[Float], from: Int, until: Int): Float
  def upsweep(input: Array[Float], from: Int, end: Int, threshold: Int): Tree
  def downsweepSequential(input: Array[Float], output: Array[Float], startingAngle: Float, from: Int, until: Int): Unit
  def downsweep(input: Array[Float], output: Array[Float], startingAngle: Float, tree: Tree): Unit
  def parLineOfSight(input: Array[Float], output: Array[Float], threshold: Int): Unit
}

/**
 * input(i) is the height of the terrain at distance i from the observer, who stands at index 0.
 * output(i) is the largest angle input(j)/j for 1 ≤ j ≤ i; index 0 is never written.
 */
object LineOfSight extends LineOfSightInterface {

  def lineOfSight(input: Array[Float], output: Array[Float]): Unit =
    downsweepSequential(input, output, 0f, 1, input.length)

  /** The max ratio over [from, until) only. */
  def upsweepSequential(input: Array[Float], from: Int, until: Int): Float = {
    var max = Float.NegativeInfinity
    var i = from
    while (i < until) {
      max = max max (input(i) / i)
      i += 1
    }
    max
  }

  /** A segment of size at most threshold is a Leaf; a larger one splits at its midpoint. */
  def upsweep(input: Array[Float], from: Int, end: Int, threshold: Int): Tree =
    if (end - from <= threshold) Leaf(from, end, upsweepSequential(input, from, end))
    else {
      val mid = (from + end) / 2
      val (left, right) = parallel(upsweep(input, from, mid, threshold), upsweep(input, mid, end, threshold))
      Node(left, right)
    }

  /** Writes the running max, starting from startingAngle, into output over [from, until) only. */
  def downsweepSequential(input: Array[Float], output: Array[Float], startingAngle: Float, from: Int, until: Int): Unit = {
    var angle = startingAngle
    var i = from
    while (i < until) {
      angle = angle max (input(i) / i)
      output(i) = angle
      i += 1
    }
  }

  /** The right subtree starts from the max of the angle and the left subtree's max ratio. */
  def downsweep(input: Array[Float], output: Array[Float], startingAngle: Float, tree: Tree): Unit = tree match {
    case Leaf(from, until, _) => downsweepSequential(input, output, startingAngle, from, until)
    case Node(left, right) =>
      parallel(downsweep(input, output, startingAngle, left),
        downsweep(input, output, startingAngle max left.maxRatio, right))
  }

  def parLineOfSight(input: Array[Float], output: Array[Float], threshold: Int): Unit =
    downsweep(input, output, 0f, upsweep(input, 1, input.length, threshold))

}
