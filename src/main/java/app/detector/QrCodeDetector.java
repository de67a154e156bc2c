/*
 * Locates a four-cornered symbol in a binarized image and samples it into a grid of modules.
 * detect drives the pipeline: the CornerDetector supplies four points, orderFinderPatterns and
 * orderCorners rotate their order by counting black/white transitions, findAlignmentPattern
 * replaces the fourth point with an estimate, refineCorners nudges the quadrilateral, and the edge
 * transition counts set the grid size for sampleGrid. Nearly every step uses countTransitions to
 * walk a pixel line across the shared image, and pointAlongEdge to take a small fractional step
 * from one point toward another. The call order matters because each step reads the corners by
 * array index as the previous step left them.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import app.detect.CornerDetector;

/**
 * detect keeps its working state in locals; in the code here the two fields are only read after
 * construction.
 */
public final class QrCodeDetector {

  /**
   * Binarized image read by every transition count, bounds check and the final grid sampling; get
   * takes the column first, then the row.
   */
  public final BitMatrix image;
  /**
   * Built from the same image in the constructor, so the constructor's NotFoundException can only
   * come from creating it.
   */
  public final CornerDetector finder;

  public QrCodeDetector(BitMatrix image) throws NotFoundException {
    this.image = image;
    this.finder = new CornerDetector(image);
  }

  /**
   * Returns the sampled module grid plus the four refined corners in top-left, top-right,
   * bottom-right, bottom-left order; throws NotFoundException when corner finding fails, when no
   * usable fourth corner is found, or when sampling fails.
   */
  public DetectorResult detect() throws NotFoundException {
    // Find the corner points
    ResultPoint[] corners = finder.findCorners();
    // The two ordering passes fix which point sits at each index, and the later steps read corners
    // purely by index, so skipping either pass changes which edges are measured.
    corners = orderFinderPatterns(corners);
    corners = orderCorners(corners);
    // Estimate the fourth corner

    ResultPoint alignment = findAlignmentPattern(corners);
    if (alignment == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    // The estimate overwrites index 3 in place, so the array now holds three detected points and
    // one computed point.
    corners[3] = alignment;

    // Find the corners for the expanded grid sampling
    corners = refineCorners(corners);

    ResultPoint topLeft = corners[0];
    ResultPoint topRight = corners[1];
    ResultPoint bottomRight = corners[2];
    ResultPoint bottomLeft = corners[3];

    // Sample the image to determine a bit matrix
    int dimX = countTransitions(topLeft, bottomLeft);
    // n colour changes along an edge separate n + 1 runs, taken as the module count; e.g. 9
    // changes give dimX = 10. In sampleGrid the topLeft-bottomLeft edge runs along the grid's x
    // axis, and bottomLeft-bottomRight runs along its y axis.
    dimX++;
    int dimY = countTransitions(bottomRight, bottomLeft);
    dimY++;

    // Round odd dimensions up to even ones
    if ((dimX & 0x01) == 1) {
      // Example: 13 counted modules become 14, while an even count passes unchanged.
      dimX += 1;
    }
    if ((dimY & 0x01) == 1) {
      dimY += 1;
    }

    // Treat nearly square symbols as square
    if (4 * dimX < 6 * dimY && 4 * dimY < 6 * dimX) {
      // The test means dimX/dimY < 1.5 and dimY/dimX < 1.5 without dividing: dimX = 10, dimY = 12
      // gives 40 < 72 and 48 < 60, so both become 12; dimX = 8, dimY = 12 fails because 48 < 48 is
      // false, so the sizes stay different.
      dimX = dimY = Math.max(dimX, dimY);
    }
    // sampleGrid takes corners in this parameter order but pairs them with grid points in a
    // different order, described at that method.
    BitMatrix bits =
        sampleGrid(image, topLeft, topRight, bottomRight, bottomLeft, dimX, dimY);

    return new DetectorResult(
        bits,
        new ResultPoint[] {topLeft, topRight, bottomRight, bottomLeft});
  }

  /**
   * Estimates the fourth corner point from the other three.
   *
   * @param corners the corner points
   * @return the estimated point, or {@code null} if neither candidate lies inside the image
   */
  public final ResultPoint findAlignmentPattern(ResultPoint[] corners) {
        ResultPoint topleft = corners[0];
        ResultPoint topright = corners[1];
        ResultPoint bottomright = corners[2];
        ResultPoint bottomleft = corners[3];
    // X is four times the left-edge module estimate and sets the bottom-right probe's step, so
    // that probe sits 1/(X+1) of the way from index 2 toward index 1; e.g. 9 transitions give X =
    // 40 and a 1/41 step.
    int X = 4 * (countTransitions(topleft, bottomleft) + 1);
    // The top-left probe takes its step count from the transitions on the index 1 to index 3
    // diagonal instead.
    ResultPoint topLeftEstimated = pointAlongEdge(topleft, topright, 4 * (countTransitions(topright, bottomleft) + 1));
    ResultPoint bottomRightEstimated = pointAlongEdge(bottomright, topright, X);
    // Module counts from each probe to index 3; both are at least 1, so the divisions below never
    // divide by zero.
    var dimX = countTransitions(topLeftEstimated, bottomleft) + 1;
    var dimY = countTransitions(bottomRightEstimated, bottomleft) + 1;
    // Candidate 1 offsets index 3 by one module's share of the index 1 to index 2 vector; e.g. a
    // vector of (0, 100) with dimX = 10 moves it by (0, 10).
    ResultPoint alignmentPattern1 = new ResultPoint(
            (bottomleft.getX() + (bottomright.getX() - topright.getX()) / dimX),
            (bottomleft.getY() + (bottomright.getY() - topright.getY()) / dimX));
    // Candidate 2 does the same with the index 1 to index 0 vector divided by dimY.
    ResultPoint alignmentPattern2 = new ResultPoint(
            (bottomleft.getX() + (topleft.getX() - topright.getX()) / dimY),
            (bottomleft.getY() + (topleft.getY() - topright.getY()) / dimY));
    // A candidate outside the image is dropped; null comes back only when both are outside, and
    // detect turns that into NotFoundException.
    if (!isInImage(alignmentPattern1)) {
      if (isInImage(alignmentPattern2)) {
        return alignmentPattern2;
      }
      return null;
    } else if (!isInImage(alignmentPattern2)) {
      return alignmentPattern1;
    }
    // If both points are in image, compare the number of transitions
    int transitions1 = countTransitions(topLeftEstimated, alignmentPattern1) + countTransitions(bottomRightEstimated, alignmentPattern1);
    // Each sum counts colour changes on the lines from both probes to the candidate; when the sums
    // are equal, candidate 2 is returned.
    int transitions2 = countTransitions(topLeftEstimated, alignmentPattern2) + countTransitions(bottomRightEstimated, alignmentPattern2);
    // Take the first point only if it has more transitions
    return transitions1 > transitions2 ? alignmentPattern1 : alignmentPattern2;
  }

  /**
   * Returns a new array that lists the input points around the quadrilateral in the cycle [0],
   * [1], [3], [2], rotated so the edge with the fewest transitions lies between positions 1 and 2;
   * the input array is only read.
   */
  public final ResultPoint[] orderFinderPatterns(ResultPoint[] patterns) {
    ResultPoint topleft = patterns[0];
    ResultPoint topright = patterns[1];
    ResultPoint bottomleft = patterns[2];
    ResultPoint bottomright = patterns[3];
    // a, b, c and d are the edges [0]-[1], [1]-[3], [3]-[2] and [2]-[0], in that cyclic order.
    int a = countTransitions(topleft, topright);
    int b = countTransitions(topright, bottomright);
    int c = countTransitions(bottomright, bottomleft);
    int d = countTransitions(bottomleft, topleft);
    // Rotate the order according to the edge with the fewest transitions
    ResultPoint[] ordered = {bottomleft, topleft, topright, bottomright};

    // After this block a holds min(a, b).
    if (a > b) {
      ordered[0] = topleft;
      ordered[1] = topright;
      ordered[2] = bottomright;
      ordered[3] = bottomleft;
      a = b; // fixup for next compare
    }

    // When c is smaller, it becomes the running minimum as it stands; otherwise c is overwritten
    // with min(a, b, c), so the last test compares d against the overall minimum.
    if (a > c) {
      ordered[0] = topright;
      ordered[1] = bottomright;
      ordered[2] = bottomleft;
      ordered[3] = topleft;
    } else {
      c = a; // fixup for next compare
    }
    // Ties keep the earlier edge because every test uses a strict >. Example: a=5, b=3, c=7, d=6
    // picks edge b and gives {[0], [1], [3], [2]}, with [1]-[3] at positions 1 and 2.
    if (c > d) {
      ordered[0] = bottomright;
      ordered[1] = bottomleft;
      ordered[2] = topleft;
      ordered[3] = topright;
    }

    return ordered;
  }

  /**
   * Either keeps the order or rotates it by one to {[1], [2], [3], [0]}, writing into and
   * returning the same array it was given.
   */
  public final ResultPoint[] orderCorners(ResultPoint[] corners) {
    ResultPoint topleft = corners[0];
    ResultPoint topright = corners[1];
    ResultPoint bottomleft = corners[2];
    ResultPoint bottomright = corners[3];

    // X comes from the transitions on the [0]-[3] diagonal and sets a 1/(X+1) step from each end
    // of the [1]-[2] diagonal.
    int X = 4 * (countTransitions(topleft, bottomright) + 1);

    ResultPoint topLeftEstimated = pointAlongEdge(topright, bottomleft, X);
    ResultPoint bottomRightEstimated = pointAlongEdge(bottomleft, topright, X);
    // The probe near [1] is compared with [0], and the probe near [2] with [3]; fewer transitions
    // on the first keeps the order, and a tie takes the rotation.
    if (countTransitions(topLeftEstimated, topleft)
        < countTransitions(bottomRightEstimated, bottomright)) {
      corners[0] = topleft;
      corners[1] = topright;
      corners[2] = bottomleft;
      corners[3] = bottomright;
    } else {
      corners[0] = topright;
      corners[1] = bottomleft;
      corners[2] = bottomright;
      corners[3] = topleft;
    }
    return corners;
  }

  /**
   * Accepts x from 0 up to width - 1 and y strictly above 0 up to height - 1, compared as floats.
   */
  public final boolean isInImage(ResultPoint point) {
    return point.getX() >= 0 && point.getX() <= image.getWidth() - 1 && point.getY() > 0 && point.getY() <= image.getHeight() - 1;
  }

  /**
   * Computes the corners used for grid sampling.
   *
   * @param corners the corners to refine
   * @return the refined corners
   */
  public final ResultPoint[] refineCorners(ResultPoint[] corners) {
    ResultPoint topleft = corners[0];
    ResultPoint topright = corners[1];
    ResultPoint bottomright = corners[2];
    ResultPoint bottomleft = corners[3];
    // Module counts are estimated as in findAlignmentPattern, except that the top-left probe's
    // step uses the [2]-[3] edge; both counts are then rounded up to even, as detect does.
    int X = 4 * (countTransitions(topleft, bottomleft) + 1);
    ResultPoint topLeftEstimated = pointAlongEdge(topleft, topright, 4 * (countTransitions(bottomright, bottomleft) + 1));
    ResultPoint bottomRightEstimated = pointAlongEdge(bottomright, topright, X);
    int dimX = countTransitions(topLeftEstimated, bottomleft) + 1;
    dimX = (dimX & 0x01) == 1 ? dimX + 1 : dimX;
    int dimY = countTransitions(bottomRightEstimated, bottomleft) + 1;
    dimY = (dimY & 0x01) == 1 ? dimY + 1 : dimY;
    ResultPoint[] refinedCorners = new ResultPoint[4];
    // Center of the four corners
    var paddingX = (topleft.getX() + topright.getX() + bottomright.getX() + bottomleft.getX()) / 4;
    var paddingY = (topleft.getY() + topright.getY() + bottomright.getY() + bottomleft.getY()) / 4;
    // Every corner is pushed one pixel outward from that center on each axis before the inward
    // steps below.
    ResultPoint topLeftPadded = expandPoint(topleft, paddingX, paddingY);
    ResultPoint topRightPadded = expandPoint(topright, paddingX, paddingY);
    ResultPoint bottomRightPadded = expandPoint(bottomright, paddingX, paddingY);
    ResultPoint bottomLeftPadded = expandPoint(bottomleft, paddingX, paddingY);
    // Each refined corner moves 1/(4*dimY+1) of the way toward one neighbour, then 1/(4*dimX+1)
    // toward its other neighbour; e.g. dimY = 10 on a 410-pixel edge moves it 10 pixels.
    refinedCorners[0] = pointAlongEdge(pointAlongEdge(topLeftPadded, topRightPadded, 4 * dimY), bottomLeftPadded, 4 * dimX);
    refinedCorners[1] = pointAlongEdge(pointAlongEdge(topRightPadded, topLeftPadded, 4 * dimY), bottomRightPadded, 4 * dimX);
    refinedCorners[2] = pointAlongEdge(pointAlongEdge(bottomRightPadded, bottomLeftPadded, 4 * dimY), topRightPadded, 4 * dimX);
    refinedCorners[3] = pointAlongEdge(pointAlongEdge(bottomLeftPadded, bottomRightPadded, 4 * dimY), topLeftPadded, 4 * dimX);
    // The result is a new array; the input corners are not modified.
    return refinedCorners;
  }

  /**
   * A coordinate equal to the center counts as not less and moves +1; e.g. center (50, 50) sends
   * (40, 50) to (39, 51).
   */
  public static ResultPoint expandPoint(ResultPoint point, float centerX, float centerY) {
    float x = point.getX();
    float y = point.getY();
    // Move the point one pixel away from the center
    x = x < centerX ? x - 1 : x + 1;
    y = y < centerY ? y - 1 : y + 1;
    return new ResultPoint(x, y);
  }

  /**
   * Maps cell centers to image points as (0.5, 0.5) to topLeft, (dimX - 0.5, 0.5) to bottomLeft,
   * (dimX - 0.5, dimY - 0.5) to bottomRight and (0.5, dimY - 0.5) to topRight, producing a dimX by
   * dimY BitMatrix read at each cell's center.
   */
  public static BitMatrix sampleGrid(BitMatrix image,
                                      ResultPoint topLeft,
                                      ResultPoint topRight,
                                      ResultPoint bottomRight,
                                      ResultPoint bottomLeft,
                                      int dimX,
                                      int dimY) throws NotFoundException {
    GridSampler sampler = GridSampler.getInstance();
    return sampler.sampleGrid(image,
        dimX,
        dimY,
        0.5f,
        0.5f,
        dimX - 0.5f,
        0.5f,
        dimX - 0.5f,
        dimY - 0.5f,
        0.5f,
        dimY - 0.5f,
        topLeft.getX(),
        topLeft.getY(),
        bottomLeft.getX(),
        bottomLeft.getY(),
        bottomRight.getX(),
        bottomRight.getY(),
        topRight.getX(),
        topRight.getY());
  }

  /**
   * Counts the number of black/white transitions between two points, using something like Bresenham's algorithm.
   */
  public final int countTransitions(ResultPoint from, ResultPoint to) {
    // Endpoints are truncated to whole pixels, and only toY is clamped to height - 1; the other
    // coordinates are used as given.
    int fromX = (int) from.getX();
    int fromY = (int) from.getY();
    int toX = (int) to.getX();
    int toY = Math.min(image.getHeight() - 1, (int) to.getY());

    // For steep lines x and y are swapped, so the loop always advances one pixel along the longer
    // axis; each pixel read swaps them back.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // error starts at -dx/2, gains dy per step and loses dx whenever y moves, so y steps once the
    // line passes a pixel midpoint.
    int error = -dx / 2;
    int ystep = fromY < toY ? 1 : -1;
    int xstep = fromX < toX ? 1 : -1;
    int transitions = 0;
    // The start pixel sets the reference colour, so the first loop pass never counts a change.
    boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
    // The loop stops before toX, so the end pixel is never read, and ends that truncate to the
    // same long-axis coordinate give 0; e.g. black, black, white, white, black along the way gives
    // 2.
    for (int x = fromX, y = fromY; x != toX; x += xstep) {
      boolean isBlack = image.get(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack) {
        transitions++;
        inBlack = isBlack;
      }
      error += dy;
      if (error > 0) {
        // Stops once y has already reached toY, so y never moves past the end row.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    return transitions;
  }

  /**
   * Returns from + (to - from) / (steps + 1); e.g. from (0, 0) to (41, 82) with steps = 40 gives
   * (1, 2). Every caller here passes 4*(n+1) or 4 times an even dimension, so steps is at least 4.
   */
  public static ResultPoint pointAlongEdge(ResultPoint from, ResultPoint to, int steps) {

    float deltaX = (to.getX() - from.getX());
    float deltaY = (to.getY() - from.getY()) / (float ) (steps + 1);
    return new ResultPoint(from.getX() + deltaX / (steps + 1), from.getY() + deltaY);
  }
}
