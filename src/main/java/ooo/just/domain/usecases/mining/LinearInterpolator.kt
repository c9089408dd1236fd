/*
 * Maps each query x onto the piecewise-linear curve through the (x, y) points. It first builds a
 * slope and intercept for every segment, then evaluates the segment that holds each query. Queries
 * outside the x range take the y value at the nearest end.
 */
package ooo.just.domain.usecases.mining

import java.util.Collections

class LinearInterpolator {

    operator fun invoke(listX: List<Float>, listY: List<Float>, listXAvg: List<Float>): List<Float> {
        return interpLinear(listX, listY, listXAvg)
    }

    private fun interpLinear(x: List<Float>, y: List<Float>, xi: List<Float>): List<Float> {
        if (x.size != y.size)
            throw IllegalArgumentException("X and Y must be the same length")
        else if (x.isEmpty())
            throw IllegalArgumentException("X must contain more than one value")

        val dx = FloatArray(x.size - 1)
        val dy = FloatArray(x.size - 1)
        val slope = FloatArray(x.size - 1)
        val intercept = FloatArray(x.size - 1)

        // Calculate the line equation (i.e. slope and intercept) between each point
        for (i in 0 until x.size - 1) {
            dx[i] = x[i + 1] - x[i]
            if (dx[i] == 0f)
                throw IllegalArgumentException("X must be montotonic. A duplicate " + "x-value was found")
            // Negated so that a NaN step fails too, not only a descending one.
            if (!(dx[i] >= 0f))
                throw IllegalArgumentException("X must be sorted")
            dy[i] = y[i + 1] - y[i]
            slope[i] = dy[i] / dx[i]
            intercept[i] = y[i] - x[i] * slope[i]
        }

        val yi = FloatArray(xi.size)
        // Perform the interpolation here
        for (i in xi.indices) {
            if (xi[i] > x[x.size - 1]) {
                yi[i] = y[y.size - 1]
            } else if (xi[i] < x[0]) {
                yi[i] = y[0]
            } else {
                // A miss returns -(insertion point)-1, so -loc-2 is the segment to the left; e.g.
                // x=[0,2,4], y=[0,10,20], xi=3 gives loc=-3, segment 1, slope 5, intercept 0,
                // result 15.
                val loc = Collections.binarySearch(x, xi[i])
                if (loc < -1) {
                    yi[i] = slope[-loc - 2] * xi[i] + intercept[-loc - 2]
                } else
                    yi[i] = y[loc]
            }
        }

        return yi.toList()
    }

}
