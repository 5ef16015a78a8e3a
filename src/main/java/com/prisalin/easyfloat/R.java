package com.prisalin.easyfloat;

public final class R {

  public static final class attr {
    private attr() {}

    public static final int arcWidth = 0x7f040041;

    public static final int circleColor = 0x7f0400c5;

    public static final int closeShapeType = 0x7f0400e0;

    public static final int dotAngle = 0x7f040156;

    public static final int dotSize = 0x7f040157;

    public static final int durationTime = 0x7f04016a;

    public static final int inRangeColor = 0x7f0401fd;

    public static final int loadingColor = 0x7f04029b;

    public static final int normalColor = 0x7f040307;

    public static final int progressBgColor = 0x7f040365;

    public static final int progressColor = 0x7f040366;

    public static final int progressText = 0x7f040368;

    public static final int progressTextColor = 0x7f040369;

    public static final int progressTextSize = 0x7f04036a;

    public static final int progressWidth = 0x7f04036b;

    public static final int radius = 0x7f04039a;

    public static final int zoomSize = 0x7f040571;
  }

  public static final class drawable {
    private drawable() {}

    public static final int add_normal = 0x7f080057;

    public static final int add_selected = 0x7f080058;

    public static final int icon_delete_normal = 0x7f0800f9;

    public static final int icon_delete_selected = 0x7f0800fa;
  }

  public static final class id {
    private id() {}

    public static final int circle = 0x7f0900e0;

    public static final int iv_add = 0x7f0901e1;

    public static final int iv_delete = 0x7f0901e9;

    public static final int oval = 0x7f0902ea;

    public static final int rect = 0x7f090356;

    public static final int tv_add = 0x7f09047c;

    public static final int tv_delete = 0x7f090491;
  }

  public static final class layout {
    private layout() {}

    public static final int default_add_layout = 0x7f0c0065;

    public static final int default_close_layout = 0x7f0c0066;
  }

  public static final class string {
    private string() {}

    public static final int add_floating_window = 0x7f110021;

    public static final int app_name = 0x7f11004b;

    public static final int delete_floating_window = 0x7f1100ae;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CircleLoadingView = { 0x7f040041, 0x7f040156,
        0x7f040157, 0x7f04016a, 0x7f04029b };

    public static final int CircleLoadingView_arcWidth = 0;

    public static final int CircleLoadingView_dotAngle = 1;

    public static final int CircleLoadingView_dotSize = 2;

    public static final int CircleLoadingView_durationTime = 3;

    public static final int CircleLoadingView_loadingColor = 4;

    public static final int[] DefaultCloseView = { 0x7f0400e0, 0x7f0401fd,
        0x7f040307, 0x7f040571 };

    public static final int DefaultCloseView_closeShapeType = 0;

    public static final int DefaultCloseView_inRangeColor = 1;

    public static final int DefaultCloseView_normalColor = 2;

    public static final int DefaultCloseView_zoomSize = 3;

    public static final int[] TasksCompletedView = { 0x7f0400c5, 0x7f040365,
        0x7f040366, 0x7f040368, 0x7f040369, 0x7f04036a, 0x7f04036b, 0x7f04039a };

    public static final int TasksCompletedView_circleColor = 0;

    public static final int TasksCompletedView_progressBgColor = 1;

    public static final int TasksCompletedView_progressColor = 2;

    public static final int TasksCompletedView_progressText = 3;

    public static final int TasksCompletedView_progressTextColor = 4;

    public static final int TasksCompletedView_progressTextSize = 5;

    public static final int TasksCompletedView_progressWidth = 6;

    public static final int TasksCompletedView_radius = 7;
  }
}
