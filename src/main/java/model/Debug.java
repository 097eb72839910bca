/*
 * Holds process-wide static switches and tuning values that other code reads and may change at
 * runtime, plus two helpers that print stack traces to the console. The int constants come in
 * groups where a final field selects one member, so those choices are fixed when compiled. The
 * remaining fields are mutable and start with the values written here.
 */
package model;

public class Debug {
    public static int maxFps = 60;

    public static final int ITERATIONCONTROLS = 0;
    public static final int ANIMECONTROLS = 1;
    /**
     * Fixed to ITERATIONCONTROLS; ANIMECONTROLS is the only other value defined for this choice.
     */
    public static final int controls = ITERATIONCONTROLS;

    public static final float MAXANIMEDIST = 9f;

    public static final int GM_TRIANGLES = 0;
    public static final int GM_MANYDRAWS = 1;
    public static final int GM_INDEXBUFFER = 2;

    /**
     * One of the three GM_ constants above; being final, switching modes means editing this line.
     */
    public static final int GRAPHICSMODE = GM_TRIANGLES;


    public static boolean showFieldProps = false;
    public static boolean drawCollisions = false;

    public static boolean useMainMenu = true;
    public static boolean useGameMenu = true;
    public static boolean loadMapInfos = false;
    public static boolean showStart = false;

    public static boolean wallShake = true;

    public static boolean useSingleTextures = false;

    public static boolean enemies = false;
    public static boolean godMode = false;
    @Deprecated
    public static boolean fpsOnConsole = false;
    public static boolean celShading = true;
    public static boolean skeletonAngleConstraints = true;
    public static boolean unlockAllLevels = false;

    public static boolean useHighDetailMap = true;

    public static boolean allowDoubleJump = true;

    @Deprecated
    public static boolean alwaysShowFPS = false;
    public static boolean drawMap = true;
    public static boolean drawBackground = true;
    public static boolean drawSideMenu = true;
    public static boolean drawTails = true;
    public static boolean drawBlood = false;
    public static boolean drawBodies = true;
    public static boolean drawLevelText = true;

    public static int defaultChapter = 1;
    public static int defaultLevel = 1;

    public static int mapDrawCount = 1;
    public static boolean batchedMap = true;

    public static boolean showDebugInfos = false;
    public static boolean printState = false;

    public static boolean allowBackButton = true;

    @Deprecated
    public static boolean multiThreaded = false;

    public static boolean drawSawPaths = true;

    @Deprecated
    public static boolean drawBlackBars = false;
    public static boolean drawMenuBorders = false;
    public static boolean useMenuAnimations = true;

    public static boolean dontActivateStubs = false;

    public static boolean fastExit = true;

    public static boolean subPreviews = false;

    public static boolean showFPS = false;
    public static boolean showFlushTrace = false;

    public static int nRectsX = 32;

    public static String graphicsName = "";

    public static final boolean developerVersion = true;

    /**
     * Overwrites defaultChapter and defaultLevel together, so later reads of both see the new
     * pair.
     */
    public static void setLevel(int chapter, int level) {
        Debug.defaultChapter = chapter;
        Debug.defaultLevel = level;
    }

    /**
     * Throwing and catching a fresh exception captures the current call stack, and printStackTrace
     * writes it to standard error, with this method as the top frame.
     */
    public static void showStackTrace() {
        try {
            throw new RuntimeException();
        } catch(RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Locates the first frame named showStackTrace and treats the frame after it as the caller. It
     * prints msg next to the caller's location, then up to depth-1 older frames, clamped to the
     * stack length. For example, with depth 3, one line is printed for the caller and two more for
     * the frames below it.
     */
    public static void showStackTrace(String msg, int depth) {
        StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        int currentIndex = -1;
        for (int i = 0; i < stackTraceElement.length; i++) {
            if (stackTraceElement[i].getMethodName().compareTo("showStackTrace") == 0) {
                currentIndex = i + 1;
                break;
            }
        }

        int start = Math.max(0, currentIndex+1);
        int end = Math.min(stackTraceElement.length, depth+start-1);
        String fullClassName = stackTraceElement[currentIndex].getClassName();
        // lastIndexOf returns -1 for a class in the default package, so substring(0) keeps the
        // whole name.
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String methodName = stackTraceElement[currentIndex].getMethodName();
        int lineNumber = stackTraceElement[currentIndex].getLineNumber();
        String trace = "\tat " + fullClassName + "." + methodName + "(" + className + ".java:" + lineNumber + ")";
        System.out.println(msg + " " + trace);

        for(int i = start; i < end; i++) {
            fullClassName = stackTraceElement[i].getClassName();
            className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            methodName = stackTraceElement[i].getMethodName();
            lineNumber = stackTraceElement[i].getLineNumber();
            // A negative line number means the frame has no line information, so the source
            // position is printed as Unknown Source.
            if (lineNumber < 0) {
                trace = "\tat " + fullClassName + "." + methodName + "(Unknown Source)";
            } else {
                trace = "\tat " + fullClassName + "." + methodName + "(" + className + ".java:" + lineNumber + ")";
            }
            System.out.println(trace);
        }
    }


}
