package reductions

trait ParallelParenthesesBalancingInterface {
  def balance(chars: Array[Char]): Boolean
  def parBalance(chars: Array[Char], threshold: Int): Boolean
}

object ParallelParenthesesBalancing extends ParallelParenthesesBalancingInterface {

  /** True when every ')' closes an earlier '(' and no '(' stays open; other characters are ignored. */
  def balance(chars: Array[Char]): Boolean =
    traverse(chars, 0, chars.length) == ((0, 0))

  /** The unmatched ')' and the unmatched '(' that [from, until) leaves. */
  private def traverse(chars: Array[Char], from: Int, until: Int): (Int, Int) = {
    var closing = 0
    var opening = 0
    var i = from
    while (i < until) {
      if (chars(i) == '(') opening += 1
      else if (chars(i) == ')') {
        if (opening > 0) opening -= 1 else closing += 1
      }
      i += 1
    }
    (closing, opening)
  }

  def parBalance(chars: Array[Char], threshold: Int): Boolean = {

    /** The left half's open '(' are closed by the right half's unmatched ')'. */
    def reduce(from: Int, until: Int): (Int, Int) =
      if (until - from <= threshold) traverse(chars, from, until)
      else {
        val mid = (from + until) / 2
        val ((closing1, opening1), (closing2, opening2)) = parallel(reduce(from, mid), reduce(mid, until))
        val matched = opening1 min closing2
        (closing1 + closing2 - matched, opening1 + opening2 - matched)
      }

    reduce(0, chars.length) == ((0, 0))
  }

}
