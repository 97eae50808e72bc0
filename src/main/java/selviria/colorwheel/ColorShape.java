package selviria.colorwheel;

/**
 * How the wheel draws its color cells.
 */
public enum ColorShape {
    /**
     * Round petals that grow from the center ring to the outer one.
     */
    FLOWER;

    float cellRadius(float maxRadius, float ringFraction) {
        return maxRadius * (0.5F + 0.5F * ringFraction);
    }
}
