import scala.util.DynamicVariable

package object reductions {

  /** The scheduler in force; `scheduler.withValue(s) { ... }` replaces it for one block. */
  val scheduler = new DynamicVariable[TaskScheduler](new DefaultTaskScheduler)

  /** Computes taskA and taskB, in parallel where the scheduler in force can, and returns both. */
  def parallel[A, B](taskA: => A, taskB: => B): (A, B) =
    scheduler.value.parallel(taskA, taskB)

}
