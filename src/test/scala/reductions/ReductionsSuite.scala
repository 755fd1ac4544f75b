/*
 * Checks the reductions code through three interfaces: line of sight (a running maximum of
 * input(i)/i), counting ways to make change, and parenthesis balancing. Each has sequential and
 * parallel variants. Value tests compare outputs with hand-computed lists and counts. Construct
 * tests bind scheduler to a RecursiveTaskScheduler for one block. There, parallel runs both arms
 * in order on the test's thread while a hook counts calls, and any schedule call sets a calledTask
 * flag. assertParallelism then accepts any count within one of the expected number.
 */
package reductions

import org.junit.Assert.assertEquals
import org.junit._

class ReductionsSuite {

  /**
   * Tests reach the implementations only through these interface types, so only members declared
   * on the interfaces can be called here.
   */
  val LOS: LineOfSightInterface = LineOfSight
  val PCC: ParallelCountChangeInterface = ParallelCountChange
  val PPB: ParallelParenthesesBalancingInterface = ParallelParenthesesBalancing

  // LineOfSight Test Cases

  @Test def `lineOfSight should correctly handle an array of size 4`(): Unit = {
    // Expected values are the running maximum of input(i)/i, with index 0 fixed at 0. The ratios
    // 1/1=1, 8/2=4 and 9/3=3 give 0, 1, 4, 4.
    val output = new Array[Float](4)
    LOS.lineOfSight(Array[Float](0f, 1f, 8f, 9f), output)
    assertEquals(List(0f, 1f, 4f, 4f), output.toList)
  }

  @Test def `lineOfSight should correctly handle an array of size 5`(): Unit = {
    // The ratios are 5/1=5, 6/2=3, 30/3=10 and 29.5/4=7.375. The later drop keeps the earlier
    // maximum, so the last two entries both stay 10.
    val output = new Array[Float](5)
    LOS.lineOfSight(Array[Float](0f, 5f, 6f, 30f, 29.5f), output)
    assertEquals(List(0f, 5f, 5f, 10f, 10f), output.toList)
  }

  @Test def `lineOfSight should correctly handle an array with only one element (which corresponds to the observer)`(): Unit = {
    // With only the observer at index 0 there is no ratio to take, and the single output stays 0.
    val output = new Array[Float](1)
    LOS.lineOfSight(Array[Float](0f), output)
    assertEquals(List(0f), output.toList)
  }

  // upsweepSequential Test Cases

  @Test def `upsweepSequential should correctly handle the chunk 1 until 4 of an array of 4 elements`(): Unit = {
    // The result is the largest input(i)/i from from up to the exclusive end: max(1, 4, 3) = 4.
    val res = LOS.upsweepSequential(Array[Float](0f, 1f, 8f, 9f), 1, 4)
    assertEquals(4f, res, 0.001)
  }

  @Test def `upsweepSequential should correcly handle the chunk 1 until 5 of an array of 5 elements`(): Unit = {
    // The ratios at indices 1 to 4 are 7, 5, 11 and 12, so the maximum is 12.
    val res = LOS.upsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), 1, 5)
    assertEquals(12f, res, 0.001)
  }

  @Test def `upsweepSequential should correctly handle a chunk of size 2 in an array of 5 elements`(): Unit = {
    // Only indices 2 and 3 count: 10/2=5 and 33/3=11, giving 11.
    val res = LOS.upsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), 2, 4)
    assertEquals(11f, res, 0.001)
  }

  @Test def `upsweepSequential should correctly handle a chunk of size 3 in an array of 5 elements`(): Unit = {
    val res = LOS.upsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), 1, 4)
    assertEquals(11f, res, 0.001)
  }

  // upsweep Test Cases

  @Test def `upsweep should correctly compute the tree on the indices 1 until 5 of a 5 element array for threshold 1`(): Unit = {
    // With threshold 1, each range longer than one element is split at (from + end) / 2. The range
    // 1..5 splits at 3, then 1..3 splits at 2 and 3..5 at 4. This gives four single-index leaves
    // holding the ratios 7, 5, 11 and 12.
    val res = LOS.upsweep(Array[Float](0f, 7f, 10f, 33f, 48f), 1, 5, 1)
    val leaves = List(Leaf(1,2,7f), Leaf(2,3,5f), Leaf(3,4,11f), Leaf(4,5,12f))
    val nodes = List(Node(leaves(0),leaves(1)), Node(leaves(2),leaves(3)))
    val root = Node(nodes(0),nodes(1))
    assertEquals(root, res)
  }

  @Test def `upsweep should correctly compute the tree on the indices 1 until 5 of a 5 element array for threshold 2`(): Unit = {
    // With threshold 2, the range of four splits once at 3. Each half of length 2 stays a leaf
    // holding its maximum ratio: max(7, 5)=7 and max(11, 12)=12.
    val res = LOS.upsweep(Array[Float](0f, 7f, 10f, 33f, 48f), 1, 5, 2)
    val leaves = List(Leaf(1,3,7f), Leaf(3,5,12f))
    val root = Node(leaves(0), leaves(1))
    assertEquals(root, res)
  }

  // downsweepSequential Test Cases

  @Test def `downsweepSequential should correctly handle a 4 element array when the starting angle is zero`(): Unit = {
    val output = new Array[Float](4)
    // Starting from angle 0 over 1 until 4, each written entry is the running maximum so far, and
    // index 0 keeps its default 0.
    LOS.downsweepSequential(Array[Float](0f, 1f, 8f, 9f), output, 0f, 1, 4)
    assertEquals(List(0f, 1f, 4f, 4f), output.toList)
  }

  @Test def `downsweepSequential should correctly handle a 5 element array when the starting angle is zero`(): Unit = {
    val output = new Array[Float](5)
    LOS.downsweepSequential(Array[Float](0f, 5f, 6f, 30f, 29.5f), output, 0f, 1, 5)
    assertEquals(List(0f, 5f, 5f, 10f, 10f), output.toList)
  }

  @Test def `downsweepSequential should correctly handle a chunk of size 2 of an input array of size 5`(): Unit = {
    val output = new Array[Float](5)
    // Only indices 2 and 3 are written, with 5 and then max(5, 11)=11. Indices outside the chunk
    // keep the array's default 0.
    LOS.downsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), output, 0f, 2, 4)
    assertEquals(List(0f, 0f, 5f, 11f, 0f), output.toList)
  }

  @Test def `downsweepSequential should correctly handle a chunk of size 3 of an input array of size 5`(): Unit = {
    val output = new Array[Float](5)
    // The running maximum starts from the given angle at the chunk start, giving 7, then max(7,
    // 5)=7, then 11.
    LOS.downsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), output, 0f, 1, 4)
    assertEquals(List(0f, 7f, 7f, 11f, 0f), output.toList)
  }

  @Test def `downsweepSequential should correctly handle empty chunks. E.g. if from >= end, downsweepSequential should not write anything into the output array`(): Unit = {
    val output = new Array[Float](5)
    // from equals end, so the range is empty and the zero-filled array must come back unchanged.
    LOS.downsweepSequential(Array[Float](0f, 7f, 10f, 33f, 48f), output, 0f, 4, 4)
    assertEquals(List(0f, 0f, 0f, 0f, 0f), output.toList)
  }

  // downsweep Test Cases

  @Test def `downsweep should correctly compute the output for a tree with 4 leaves when the starting angle is zero`(): Unit = {
    // This is the tree the threshold-1 upsweep test expects for the same input. Walking it must
    // give 7, 7, 11, 12, and index 0 lies outside every leaf, so it stays 0.
    val leaves = List(Leaf(1,2,7f), Leaf(2,3,5f), Leaf(3,4,11f), Leaf(4,5,12f))
    val nodes = List(Node(leaves(0),leaves(1)), Node(leaves(2),leaves(3)))
    val root = Node(nodes(0),nodes(1))
    val output = new Array[Float](5)
    LOS.downsweep(Array[Float](0f, 7f, 10f, 33f, 48f), output, 0f, root)
    assertEquals(List(0f, 7f, 7f, 11f, 12f), output.toList)
  }

  @Test def `downsweep should correctly handle trees with a single leaf`(): Unit = {
    // A single leaf spanning 1 until 5 covers the whole range at once and must give the same
    // output as the four-leaf tree.
    val leaf = Leaf(1,5,12f)
    val output = new Array[Float](5)
    LOS.downsweep(Array[Float](0f, 7f, 10f, 33f, 48f), output, 0f, leaf)
    assertEquals(List(0f, 7f, 7f, 11f, 12f), output.toList)
  }

  @Test def `downsweep should correctly compute the output for a non-zero starting angle`(): Unit = {
    // A starting angle of 8 exceeds the first two ratios, 7 and 5, so those entries become 8,
    // while 11 and 12 pass it unchanged.
    val leaves = List(Leaf(1,2,7f), Leaf(2,3,5f), Leaf(3,4,11f), Leaf(4,5,12f))
    val nodes = List(Node(leaves(0),leaves(1)), Node(leaves(2),leaves(3)))
    val root = Node(nodes(0),nodes(1))
    val output = new Array[Float](5)
    LOS.downsweep(Array[Float](0f, 7f, 10f, 33f, 48f), output, 8f, root)
    assertEquals(List(0f, 8f, 8f, 11f, 12f), output.toList)
  }

  // parLineOfSight Test Cases

  @Test  def `parLineOfSight should correctly compute the output for threshold 2`(): Unit = {
    // The expected output equals the sequential running maximum of the ratios 7, 5, 11 and 12,
    // whatever the threshold.
    val output = new Array[Float](5)
    LOS.parLineOfSight(Array[Float](0f, 7f, 10f, 33f, 48f), output, 2)
    assertEquals(List(0f, 7f, 7f, 11f, 12f), output.toList)
  }

  @Test  def `parLineOfSight should correctly compute the output for threshold 3`(): Unit = {
    val output = new Array[Float](6)
    // Every ratio is 9k/k = 9, so all entries after the observer are 9 however the range is split.
    LOS.parLineOfSight(Array[Float](0f, 9f, 18f, 27f, 36f, 45f), output, 3)
    assertEquals(List(0f, 9f, 9f, 9f, 9f, 9f), output.toList)
  }

  @Test def `upsweep should not use task construct directly and should only use the parallel construct`(): Unit = {
    // The input is all zeros; the test checks only whether task is called, not the tree returned.
    val n = 20
    var calledTask = false

    val errorHandler: () => Unit = () => calledTask = true
    // Only errorHandler matters here: the other two hooks do nothing, and afterParallel keeps its
    // default.
    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => {}, () => {})) {
      val input = new Array[Float](n)
      LOS.upsweep(input, 0, n, 1)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
  }

  /**
   * Accepts a count that misses the expected one by at most one either way, so expected 15 accepts
   * 14 to 16.
   */
  def assertParallelism(expectedCalls: Int, actualCalls: Int) = {
    val tolerance = 1
    val min = expectedCalls - tolerance
    val max = expectedCalls + tolerance
    assert(min <= actualCalls && actualCalls <= max, "The number of parallel calls should be between " + min + " and " + max + " but was " + actualCalls)
  }

  @Test def `upsweep should invoke the parallel construct 15 times for an array section of size 16, with threshold 1`(): Unit = {
    // n is 17 so that 1 until 17 holds 16 elements. Splitting down to single-element leaves gives
    // a full binary tree with 16 leaves and 15 internal nodes, one parallel call each.
    val n = 17
    var calledTask = false
    var totalParallelCalls = 0

    val errorHandler: () => Unit = () => calledTask = true
    // beforeParallel runs once per parallel call, so it counts them. Because
    // RecursiveTaskScheduler runs both arms on the calling thread, the plain var sees every
    // increment.
    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => totalParallelCalls += 1, () => {})) {
      val input = new Array[Float](n)
      LOS.upsweep(input, 1, n, 1)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
    assertParallelism(15, totalParallelCalls);
  }

  @Test def `downsweep should not use task construct directly and should only use the parallel construct`(): Unit = {
    val n = 16
    var calledTask = false
    val errorHandler: () => Unit = () => calledTask = true
    // Builds a balanced tree by splitting at the midpoint until a range holds at most one index.
    // Every leaf value is 0, so only the shape matters. For 0 until 16 this gives 16 leaves under
    // 15 Nodes.
    def createTree(from: Int, end: Int): Tree = {
      if (end - from <= 1) Leaf(from, end, 0f)
      else {
        val mid = (from + end) / 2
        Node(createTree(from, mid), createTree(mid, end))
      }
    }

    val tree = createTree(0, n)
    val input = new Array[Float](n)
    val output = new Array[Float](n)

    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => {}, () => {})) {
      LOS.downsweep(input, output, 0f, tree)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
  }

  @Test def `downsweep should invoke the parallel construct n times for a tree with n internal nodes`(): Unit = {
    val n = 16
    var calledTask = false
    var totalParallelCalls = 0
    val errorHandler: () => Unit = () => calledTask = true
    def createTree(from: Int, end: Int): Tree = {
      if (end - from <= 1) Leaf(from, end, 0f)
      else {
        val mid = (from + end) / 2
        Node(createTree(from, mid), createTree(mid, end))
      }
    }

    val tree = createTree(0, n)
    val input = new Array[Float](n)
    val output = new Array[Float](n)

    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => totalParallelCalls += 1, () => {})) {
      LOS.downsweep(input, output, 0f, tree)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
    // 15 is the number of Node values createTree builds for 16 leaves, which matches one parallel
    // call per internal node.
    assertParallelism(15, totalParallelCalls)
  }

  @Test def `parLineOfSight should invoke the parallel construct 30 times (15 times during upsweep and 15 times during downsweep) for an array of size 17, with threshold 1`(): Unit = {
    // upsweep and downsweep each see a 16-element range at threshold 1, so each makes 15 calls, 30
    // in all. The tolerance of one applies to the total.
    val n = 17
    var calledTask = false
    var totalParallelCalls = 0
    val errorHandler: () => Unit = () => calledTask = true

    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => totalParallelCalls += 1, () => {})) {
      val input = new Array[Float](n)
      val output = new Array[Float](n)
      LOS.parLineOfSight(input, output, 1)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
    assertParallelism(15 * 2, totalParallelCalls)
  }

  // countChange: provided test cases

  @Test def `provided countChange tests 1`(): Unit = {
    // Negative amounts, including Int.MinValue, have no ways to be paid, with or without coins.
    def checkZeroWays(money: Int, coins: List[Int]): Unit =
      assert(PCC.countChange(money, coins) == 0, s"countChang($money, _) should be 0")

    // An amount of 0 counts as exactly one way, the empty selection, even when the coin list is
    // empty.
    def checkSingleWay(coins: List[Int]): Unit = assert(PCC.countChange(0, coins) == 1, s"countChang(0, _) should be 1")

    checkZeroWays(-1, List())
    checkZeroWays(-1, List(1, 2, 3))
    checkZeroWays(Int.MinValue, List())
    checkZeroWays(Int.MinValue, List(1, 2, 3))

    checkSingleWay(List())
    checkSingleWay(List(1, 2, 3))
    checkSingleWay(List.range(1, 100))
  }

  @Test def `provided countChange tests 2`(): Unit = {
    // A positive amount with no coins has no way to be paid; Int.MaxValue checks that a very large
    // amount gives the same result.
    def checkZeroWaysNoCoins(money: Int): Unit = assert(PCC.countChange(money, List()) == 0, s"countChang($money, List()) should be 0")

    def checkCountChange(money: Int, coins: List[Int], expected: Int): Unit =
      assert(PCC.countChange(money, coins) == expected, s"countChange($money, $coins) should be $expected")

    checkZeroWaysNoCoins(1)
    checkZeroWaysNoCoins(Int.MaxValue)
    checkCountChange(1, List(1), 1)
    checkCountChange(2, List(1), 1)
    checkCountChange(1, List(2), 0)
    // Int.MaxValue paid with one coin of that same value is one way, while one less cannot be paid
    // at all.
    checkCountChange(Int.MaxValue, List(Int.MaxValue), 1)
    checkCountChange(Int.MaxValue - 1, List(Int.MaxValue), 0)
  }

  // countChange: more test cases

  @Test def `countChange should work for multi-coins`(): Unit = {
    def checkCountChange(money: Int, coins: List[Int], expected: Int): Unit =
      assert(PCC.countChange(money, coins) == expected, s"countChange($money, $coins) should be $expected")

    // These are larger cases checked against known totals: 341 ways for 50 from coins 1, 2, 5 and
    // 10, and 177863 for 250 from six coin values.
    checkCountChange(50, List(1, 2, 5, 10), 341)
    checkCountChange(250, List(1, 2, 5, 10, 20, 50), 177863)
  }

  // parCountChange: threshold determination: provided test cases

  def checkThreshold(money: Int, coins: List[Int], startingMoney: Int, expected: Boolean): Unit =
    // moneyThreshold(startingMoney) yields a predicate over the current money and coins; every
    // case here passes an empty coin list.
    assert(PCC.moneyThreshold(startingMoney)(money, coins) == expected, s"moneyThreshold should return $expected, hint: starting money: $startingMoney")

  @Test def `moneyThreshold should return true when the money is equal to or less than two-thirds of the starting money`(): Unit = {
    // Two thirds of 3 is 2, so 1 and 2 are within the limit. Int.MaxValue / 2 is 1073741823, whose
    // two thirds is exactly 715827882, the largest value expected to be true.
    checkThreshold(1, List(), 3, true)
    checkThreshold(715827881, List(), Int.MaxValue / 2, true)
    checkThreshold(2, List(), 3, true)
    checkThreshold(715827882, List(), Int.MaxValue / 2, true)
  }

  @Test def `moneyThreshold should return false when the money is greater than two-thirds of the starting money`(): Unit = {
    // 3 is above two thirds of 3, and 715827883 is one above the boundary 715827882.
    checkThreshold(3, List(), 3, false)
    checkThreshold(715827883, List(), Int.MaxValue / 2, false)
  }

  def checkCoinsThreshold(money: Int, coins: List[Int], totalCoins: Int, expected: Boolean): Unit =
    // Only coins.length is compared with two thirds of totalCoins; money is passed as 0 in every
    // case.
    assert(PCC.totalCoinsThreshold(totalCoins)(money, coins) == expected, s"totalCoinsThreshold should return $expected, hint: initial number of coins: $totalCoins")

  @Test def `totalCoinsThreshold should return true when the number of coins is equal to or less than two-thirds of the initial number of coins`(): Unit = {
    // For 3 coins the limit is 2, so lists of 1 and 2 coins pass. For 30 the limit is 20, so
    // List.range(0, 19) with 19 elements and List.range(0, 20) with 20 both pass.
    checkCoinsThreshold(0, List(1), 3, true)
    checkCoinsThreshold(0, List.range(0, 19), 30, true)
    checkCoinsThreshold(0, List(1, 2), 3, true)
    checkCoinsThreshold(0, List.range(0, 20), 30, true)
  }

  @Test def `totalCoinsThreshold should return false when the number of coins is greater than two-thirds of the initial number of coins`(): Unit = {
    // 3 coins against a limit of 2, and the 21 elements of List.range(0, 21) against a limit of
    // 20, both exceed it.
    checkCoinsThreshold(0, List(1, 2, 3), 3, false)
    checkCoinsThreshold(0, List.range(0, 21), 30, false)
  }

  def checkCombinedThreshold(money: Int, coins: List[Int], startingMoney: Int, allCoins: List[Int], expected: Boolean): Unit =
    // The rule named in the tests compares money times coins.length with half of startingMoney
    // times allCoins.length.
    assert(PCC.combinedThreshold(startingMoney, allCoins)(money, coins) == expected, s"combinedThreshold should return $expected")

  @Test def `combinedThreshold should return false when the number of coins times money greater than half of the initial number of coins times starting money`(): Unit = {
    // 20*1=20 is above 39*1/2=19.5. 20*2=40 and 20*3=60 are both above 20*3/2=30.
    checkCombinedThreshold(20, List(1), 39, List(1), false)
    checkCombinedThreshold(20, List(1, 2), 20, List(1, 2, 3), false)
    checkCombinedThreshold(20, List(1, 2, 3), 20, List(1, 2, 3), false)
  }

  @Test def `combinedThreshold should return true when the number of coins times money is less than or equal to half of the initial number of coins times starting money`(): Unit = {
    // 20 equals 40/2 and is below 41/2=20.5, and 20*1=20 is below 20*3/2=30.
    checkCombinedThreshold(20, List(1), 40, List(1), true)
    checkCombinedThreshold(20, List(1), 41, List(1), true)
    checkCombinedThreshold(20, List(1), 20, List(1, 2, 3), true)
  }

  // parCountChange with moneyThreshold

  def checkParCount(money: Int, coins: List[Int], expected: Int): Unit =
    // The threshold is built from the same money passed as the amount, so two thirds of that
    // amount is the cut-off.
    assert(PCC.parCountChange(money, coins, PCC.moneyThreshold(money)) == expected, s"parCountChange should output $expected")

  @Test def `parCountChange with moneyThreshold should produce correct result when there is only one coin and the amount is equal to or less than the value of the coin`(): Unit = {
    // For an amount of 1, coin 1 gives one way and coin 2 gives none.
    checkParCount(1, List(1), 1)
    checkParCount(1, List(2), 0)
  }

  @Test def `parCountChange with moneyThreshold should produce correct output when there are two coins and the amount is 1`(): Unit = {
    checkParCount(1, List(1, 2), 1)
  }

  @Test def `parCountChange with moneyThreshold should produce correct output when there are four coins and the amount is 50`(): Unit = {
    checkParCount(50, List(1, 2, 5, 10), 341)
  }

  @Test def `parCountChange with moneyThreshold should produce correct output when there are six coins and the amount is 250`(): Unit = {
    checkParCount(250, List(1, 2, 5, 10, 20, 50), 177863)
  }

  // parCountChange with totalCoinsThreshold

  def checkParCountCoinsThreshold(money: Int, coins: List[Int], expected: Int): Unit =
    // totalCoinsThreshold gets the full coin count, so its limit is two thirds of coins.length.
    assert(PCC.parCountChange(money, coins, PCC.totalCoinsThreshold(coins.length)) == expected, s"parCountChange should output $expected")

  @Test def `parCountChange with totalCoinsThreshold should produce correct result when there is only one coin and the amount is equal to or less than the value of the coin`(): Unit = {
    checkParCountCoinsThreshold(1, List(1), 1)
    checkParCountCoinsThreshold(1, List(2), 0)
  }

  @Test def `parCountChange with totalCoinsThreshold should produce correct output when there are two coins and the amount is 1 or four coins and the amount is 50`(): Unit = {
    checkParCountCoinsThreshold(1, List(1, 2), 1)
    checkParCountCoinsThreshold(50, List(1, 2, 5, 10), 341)
  }

  @Test def `parCountChange with totalCoinsThreshold should produce correct output when there are six coins and the amount is 250`(): Unit = {
    checkParCountCoinsThreshold(250, List(1, 2, 5, 10, 20, 50), 177863)
  }

  // parCountChange with combinedThreshold

  def checkParCountCombinedThreshold(money: Int, coins: List[Int], expected: Int): Unit =
    // combinedThreshold gets the same money and coins as the call, so its reference product is
    // money times coins.length.
    assert(PCC.parCountChange(money, coins, PCC.combinedThreshold(money, coins)) == expected, s"parCountChange should output $expected")

  @Test def `parCountChange with combinedThreshold should produce correct result when there is only one coin and the amount is equal to or less than the value of the coin`(): Unit = {
    checkParCountCombinedThreshold(1, List(1), 1)
    checkParCountCombinedThreshold(1, List(2), 0)
  }

  @Test def `parCountChange with combinedThreshold should produce correct output when there are two coins and the amount is 1`(): Unit = {
    checkParCountCombinedThreshold(1, List(1, 2), 1)
  }

  @Test def `parCountChange with combinedThreshold should produce correct output when there are four coins and the amount is 50`(): Unit = {
    checkParCountCombinedThreshold(50, List(1, 2, 5, 10), 341)
  }

  @Test def `parCountChange with combinedThreshold should produce correct output when there are six coins and the amount is 250`(): Unit = {
    checkParCountCombinedThreshold(250, List(1, 2, 5, 10, 20, 50), 177863)
  }

  @Test def `parCountChange should not use task construct directly and should only use the parallel construct`(): Unit = {
    // All three kinds of threshold run under one recording scheduler, so a task call from any of
    // them sets calledTask.
    val money = 50
    val coins = List(1, 2, 5, 10)

    var calledTask = false
    val errorHandler: () => Unit = () => calledTask = true
    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => {}, () => {})) {
      PCC.parCountChange(money, coins, PCC.moneyThreshold(money))
      PCC.parCountChange(money, coins, PCC.totalCoinsThreshold(coins.length))
      PCC.parCountChange(money, coins, PCC.combinedThreshold(money, coins))
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
  }

  @Test def `parCountChange should invoke the parallel construct 6 times for money == 16, coins == List(1) and moneyThreshold(16)`(): Unit = {
    // The expected 6 fits one split at each amount from 16 down to 11, since 10 is the first
    // amount at or below two thirds of 16 (about 10.67).
    val money = 16
    val coins = List(1)
    var calledParallel = 0

    val beforeParallel: () => Unit = () => calledParallel += 1
    scheduler.withValue(new RecursiveTaskScheduler(() => {}, beforeParallel, () => {})) {
      PCC.parCountChange(money, coins, PCC.moneyThreshold(money))
    }
    assertParallelism(6, calledParallel)
  }

  // ParallelParenthesesBalancing: sequential test cases

  @Test def `balance should work for empty string`(): Unit = {
    // Characters other than parentheses, such as '.', do not affect the result, so the empty
    // string and "." are balanced.
    def checkBalance(input: String, expected: Boolean) =
      assert(PPB.balance(input.toArray) == expected, s"balance($input) should be $expected")

    checkBalance("", true)
  }

  @Test def `balance should work for string of length 1`(): Unit = {
    def checkBalance(input: String, expected: Boolean) =
      assert(PPB.balance(input.toArray) == expected, s"balance($input) should be $expected")

    checkBalance("(", false)
    checkBalance(")", false)
    checkBalance(".", true)
  }

  @Test def `balance should work for string of length 2`(): Unit = {
    def checkBalance(input: String, expected: Boolean) =
      assert(PPB.balance(input.toArray) == expected, s"balance($input) should be $expected")

    checkBalance("()", true)
    // Equal counts are not enough: ")(" closes before it opens, so it is unbalanced.
    checkBalance(")(", false)
    checkBalance("((", false)
    checkBalance("))", false)
    checkBalance(".)", false)
    checkBalance(".(", false)
    checkBalance("(.", false)
    checkBalance(").", false)
  }

  @Test def `balance should work for sequence of parentheses without nesting`(): Unit = {
    def checkBalance(input: String, expected: Boolean) =
      assert(PPB.balance(input.toArray) == expected, s"balance($input) should be $expected")

    // "Positive" test cases
    checkBalance("", true)
    checkBalance("()()", true)
    checkBalance("().()", true)
    checkBalance("(.)(.)", true)

    // "Negative" test cases
    checkBalance("())(", false)
    // "()(" leaves one parenthesis open, and "())" closes one more than it opens.
    checkBalance("()(", false)
    checkBalance("())", false)
  }

  @Test def `balance should work for nested parentheses`(): Unit = {
    def checkBalance(input: String, expected: Boolean) =
      assert(PPB.balance(input.toArray) == expected, s"balance($input) should be $expected")

    // "Positive" test cases
    checkBalance("(())", true)
    checkBalance("(()())", true)
    checkBalance("(())()", true)
    checkBalance("((.).(.))", true)
    checkBalance("((.)).(.)", true)
  }

  // ParallelParenthesesBalancing: parallel test cases

   @Test def `parBalance should work for string of length 2 and threshold 1`(): Unit = {
    def checkParBalance(input: String, expected: Boolean) =
      // These are the same expectations as the sequential length-2 cases, now with threshold 1.
      assert(PPB.parBalance(input.toArray, 1) == expected,
        s"parBalance('$input') should be $expected")
    checkParBalance("()", true)
    checkParBalance(")(", false)
    checkParBalance("((", false)
    checkParBalance("))", false)
    checkParBalance(".)", false)
    checkParBalance(".(", false)
    checkParBalance("(.", false)
    checkParBalance(").", false)
  }

  @Test def `parBalance should work for nested parentheses and threshold 1`(): Unit = {
    def checkParBalance(input: String, expected: Boolean) =
      assert(PPB.parBalance(input.toArray, 1) == expected,
        s"parbalance('$input') should be $expected")

    checkParBalance("(())", true)
    checkParBalance("((()))", true)
    checkParBalance("(()())", true)
    // "())." closes one parenthesis too many and "(()." leaves one open, each followed by a '.'.
    checkParBalance("()).", false)
    checkParBalance("(().", false)
  }

  @Test def `parBalance should not use task construct directly and should only use the parallel construct`(): Unit = {
    var calledTask = false
    val errorHandler: () => Unit = () => calledTask = true
    scheduler.withValue(new RecursiveTaskScheduler(errorHandler, () => {}, () => {})) {
      PPB.parBalance("()()()()".toArray, 1)
    }
    assert(!calledTask, "(You should only use parallel construct and not task construct in this assignment)")
  }

  @Test def `parBalance should invoke the parallel construct 7 times for string '()()()()' and threshold 1`(): Unit = {
    // The expected 7 matches eight characters split down to single characters, a full binary tree
    // of 8 leaves and 7 internal nodes.
    val str = "()()()()"
    var calledParallel = 0
    val beforeParallel: () => Unit = () => calledParallel += 1
    scheduler.withValue(new RecursiveTaskScheduler(() => {}, beforeParallel, () => {})) {
      PPB.parBalance(str.toArray, 1)
    }
    assertParallelism(7, calledParallel)
  }

  import org.junit.rules.Timeout
  /**
   * Each test fails if it runs longer than 10 * 1000 milliseconds, that is ten seconds.
   */
  @Rule def individualTestTimeout = new Timeout(10 * 1000)
}
