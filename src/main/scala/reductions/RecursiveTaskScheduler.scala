/*
 * A TaskScheduler that evaluates the two arguments of parallel one after the other on the calling
 * thread, calling hooks before, between and after them. Every schedule call is reported through
 * errorHandler before it is passed on to DefaultTaskScheduler.
 */
package reductions

import java.util.concurrent._

class RecursiveTaskScheduler(val errorHandler: () => Unit,
                             val beforeParallel: () => Unit,
                             val afterFirst: () => Unit = () => {},
                             val afterParallel: () => Unit = () => {})
    extends TaskScheduler {

  // Direct use of the task construct is reported through errorHandler
  override def schedule[T](body: => T): ForkJoinTask[T] = {
    errorHandler()
    new DefaultTaskScheduler().schedule(body)
  }

  override def parallel[A, B](taskA: => A, taskB: => B): (A, B) = {
    beforeParallel()
    val r1 = taskA
    afterFirst()
    val r2 = taskB
    afterParallel()
    (r1, r2)
  }

}
