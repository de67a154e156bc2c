/*
 * Finds four black points that bound a dark region in a bit matrix. The constructor fixes a small
 * start window and rejects one that falls outside the image. findCorners pushes each window edge
 * outward with hasBlackAlong until a whole pass adds no black. It then searches short diagonals at
 * each window corner with findBlackPointOnSegment, and expandCorners shifts the four hits by one
 * pixel. An edge reaching the image border, or a corner with no black point, raises
 * NotFoundException. The window fields never change, so every findCorners call starts from the
 * same window.
 */
package app.detect;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

/**
 * Grows a rectangle from a start area in a bit matrix until its borders hold no black pixels,
 * then finds a black corner point near each corner of that rectangle.
 */
public final class CornerDetector {

    public final int width;
    public final int height;
    public final BitMatrix image;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public CornerDetector(BitMatrix image) throws NotFoundException {
    // Uses a 10-pixel window at the image centre; on a 100x80 image that gives left 45, right 55,
    // top 35, bottom 45.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

    public CornerDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer halving means an odd initSize such as 11 gives the same window as 10, with each
        // edge 5 pixels from (x, y).
        int halfSize = initSize / 2;
        left = x - halfSize;
        right = x + halfSize;
        top = y - halfSize;
        bottom = y + halfSize;

        // Bottom and right are used as pixel indices, so they must be strictly below height and
        // width.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Returns whether any pixel from {@code from} to {@code to} (inclusive) on the line
     * fixed at {@code fix} is black.
     */
    public boolean hasBlackAlong(int from, int to, int fix, boolean xout) {
        // With xout set, from..to are x positions along row fix, since image.get takes the x
        // coordinate first; otherwise they are y positions down column fix.
        if (xout) {
            for (int y = from; y <= to; y++) {
                if (image.get(y, fix)) {
                    return true;
                }
            }
        } else {
            for (int x = from; x <= to; x++) {
                if (image.get(fix, x)) {
                    return true;
                }
            }
        }

        return false;
    }

    public ResultPoint[] findCorners() throws NotFoundException {
        // Local copies leave the window fields untouched, so repeated calls give the same result.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean sizeExceeded = false;
        // Whether a black pixel was ever seen on each border; kept across passes.
        boolean rightFound = false;
        boolean bottomFound = false;
        boolean leftFound = false;
        boolean topFound = false;
        // Whole passes repeat while any edge moved on black, since widening one edge can expose
        // black on an edge already checked in that pass.
        boolean next = true;
        boolean hasBlack;
        while (next) {
            next = false;

            hasBlack = true;
            // Until this edge has touched black it steps outward past white columns; after that it
            // moves only while the current column holds black and stops at the first all-white
            // one.
            while ((hasBlack || !rightFound) && (right < width)) {
                hasBlack = hasBlackAlong(top, bottom, right, false);
                if (hasBlack) {
                    right++;
                    next = true;
                    rightFound = true;
                } else if (!rightFound) {
                    right++;
                }
            }
            // Reaching the image border means no white frame encloses the region, so the search
            // fails; bottom, left and top follow the same rule with their own bounds.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            hasBlack = true;
            while ((hasBlack || !bottomFound) && (bottom < height)) {
                hasBlack = hasBlackAlong(left, right, bottom, true);
                if (hasBlack) {
                    bottom++;
                    next = true;
                    bottomFound = true;
                } else if (!bottomFound) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            hasBlack = true;
            while ((hasBlack || !leftFound) && (left >= 0)) {
                hasBlack = hasBlackAlong(top, bottom, left, false);
                if (hasBlack) {
                    left--;
                    next = true;
                    leftFound = true;
                } else if (!leftFound) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            hasBlack = true;
            while ((hasBlack || !topFound) && (top >= 0)) {
                hasBlack = hasBlackAlong(left, right, top, true);
                if (hasBlack) {
                    top--;
                    next = true;
                    topFound = true;
                } else if (!topFound) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
        }

        if (sizeExceeded) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Window width after growth; it alone bounds how long the diagonal searches below may get.
        int maxSize = right - left;

        ResultPoint pointA = null;
        for (int i = 1; i < maxSize; i++) {
            // Tries diagonals of growing length i across the bottom-right corner and keeps the
            // first black hit, so the point nearest that corner wins. With i = 1 the segment is
            // about 1.41 long, rounding to one step, so only (right, bottom-1) is tested.
            pointA = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
            if (pointA != null) {
                break;
            }
        }
        if (pointA == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint pointB = null;
        for (int i = 1; i < maxSize; i++) {
            // Same search across the bottom-left corner, from (left, bottom-i) toward (left+i,
            // bottom).
            pointB = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
            if (pointB != null) {
                break;
            }
        }
        if (pointB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint pointC = null;
        for (int i = 1; i < maxSize; i++) {
            // Top-left corner: from (left, top+i) toward (left+i, top).
            pointC = findBlackPointOnSegment(left, top + i, left + i, top);
            if (pointC != null) {
                break;
            }
        }
        if (pointC == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint pointD = null;
        for (int i = 1; i < maxSize; i++) {
            // Top-right corner: from (right, top+i) toward (right-i, top).
            pointD = findBlackPointOnSegment(right, top + i, right - i, top);
            if (pointD != null) {
                break;
            }
        }
        if (pointD == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The top-right hit goes in third and the top-left hit fourth, so the result lists
        // top-left, bottom-left, top-right, bottom-right.
        return expandCorners(pointA, pointB, pointD, pointC);
    }

    /**
     * Returns the four corners, each shifted by one pixel, in an order that depends on which
     * half of the image the first corner lies in.
     */
    public ResultPoint[] expandCorners(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD) {
        float ax = pointA.getX();
        float ay = pointA.getY();

        float bx = pointB.getX();
        float by = pointB.getY();

        float cx = pointC.getX();
        float cy = pointC.getY();

        float dx = pointD.getX();
        float dy = pointD.getY();

        // Both branches return the fourth, second, third and first argument in that order; only
        // the shift directions differ. With width 100 and ax 60 the else branch runs, so the last
        // entry is (ax-1, ay-1).
        if (ax < ((float) width / 2)) {
            return new ResultPoint[] {new ResultPoint(dx - 1, dy + 1), new ResultPoint(bx + 1, by + 1),
                    new ResultPoint(cx - 1, cy - 1), new ResultPoint(ax + 1, ay - 1)};
        } else {
            return new ResultPoint[] {new ResultPoint(dx + 1, dy + 1), new ResultPoint(bx + 1, by - 1),
                    new ResultPoint(cx - 1, cy + 1), new ResultPoint(ax - 1, ay - 1)};
        }
    }

    /**
     * Walks from (aX, aY) toward (bX, bY) and returns the first black point met.
     *
     * @return the first black point on the segment, or null if there is none
     */
    public ResultPoint findBlackPointOnSegment(float aX, float aY, float bX, float bY) {

        // The rounded length makes samples about one pixel apart, from the start point up to but
        // not including the end. A zero-length segment gives zero steps: the divisions yield
        // non-finite floats, but the loop never runs and null is returned.
        int steps = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float xStep = (bX - aX) / steps;
        float yStep = (bY - aY) / steps;

        for (int i = 0; i < steps; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            // Coordinates are rounded to the nearest pixel, halves away from zero, before the
            // test; image.get is true for black.
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }
}
