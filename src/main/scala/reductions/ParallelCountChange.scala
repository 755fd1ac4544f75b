package reductions

trait ParallelCountChangeInterface {
  /** Money and the coins still to use; true where the rest is counted sequentially. */
  type Threshold = (Int, List[Int]) => Boolean

  def countChange(money: Int, coins: List[Int]): Int
  def parCountChange(money: Int, coins: List[Int], threshold: Threshold): Int
  def moneyThreshold(startingMoney: Int): Threshold
  def totalCoinsThreshold(totalCoins: Int): Threshold
  def combinedThreshold(startingMoney: Int, allCoins: List[Int]): Threshold
}

object ParallelCountChange extends ParallelCountChangeInterface {

  /** The number of ways to pay money with the coins, each usable any number of times. */
  def countChange(money: Int, coins: List[Int]): Int =
    if (money == 0) 1
    else if (money < 0 || coins.isEmpty) 0
    else countChange(money - coins.head, coins) + countChange(money, coins.tail)

  /** Splits into paying with the first coin once more and dropping it, until the threshold holds. */
  def parCountChange(money: Int, coins: List[Int], threshold: Threshold): Int =
    if (money <= 0 || coins.isEmpty || threshold(money, coins)) countChange(money, coins)
    else {
      val (withFirst, withoutFirst) =
        parallel(parCountChange(money - coins.head, coins, threshold), parCountChange(money, coins.tail, threshold))
      withFirst + withoutFirst
    }

  def moneyThreshold(startingMoney: Int): Threshold =
    (money, _) => money <= 2L * startingMoney / 3

  def totalCoinsThreshold(totalCoins: Int): Threshold =
    (_, coins) => coins.length <= 2L * totalCoins / 3

  def combinedThreshold(startingMoney: Int, allCoins: List[Int]): Threshold =
    (money, coins) => money.toLong * coins.length <= startingMoney.toLong * allCoins.length / 2

}
