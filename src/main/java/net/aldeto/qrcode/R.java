package net.aldeto.qrcode;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorAccent=0x7f05002f;

    public static int colorPrimary=0x7f050030;

    public static int colorPrimaryDark=0x7f050031;

    public static int ic_launcher_background=0x7f050062;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin=0x7f060051;

    public static int activity_vertical_margin=0x7f060052;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_dashboard_black_24dp=0x7f070090;

    public static int ic_home_black_24dp=0x7f070093;

    public static int ic_launcher_background=0x7f070095;

    public static int ic_launcher_foreground=0x7f070096;

    public static int ic_notifications_black_24dp=0x7f07009f;

    public static int myshape=0x7f0700dc;

    public static int qrcode_gimickmagic_backgound=0x7f0700eb;

    public static int rounded_textview_bg=0x7f0700ec;
  }

  public static final class id {
    private id() {}

    public static int TextView1=0x7f08000e;

    public static int container=0x7f080084;

    public static int navigation_dashboard=0x7f08013f;

    public static int navigation_home=0x7f080141;

    public static int navigation_notifications=0x7f080143;

    public static int webview=0x7f080202;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main=0x7f0b001c;
  }

  public static final class menu {
    private menu() {}

    public static int navigation=0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_foreground=0x7f0e0001;

    public static int ic_launcher_round=0x7f0e0002;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f10001c;

    public static int title_dashboard=0x7f1000ad;

    public static int title_home=0x7f1000ae;

    public static int title_notifications=0x7f1000af;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f11000b;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config=0x7f140004;
  }
}
