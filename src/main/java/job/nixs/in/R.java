package job.nixs.in;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int Blue=0x7f050000;
    public static int Green=0x7f050001;
    public static int Red=0x7f050002;
    public static int Yellow=0x7f050003;
    public static int colorAccent=0x7f050033;
    public static int colorPrimary=0x7f050034;
    public static int colorPrimaryDark=0x7f050035;
    public static int sitecolor=0x7f0503ba;
    public static int white=0x7f0503c3;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin=0x7f060051;
    public static int activity_vertical_margin=0x7f060052;
  }

  public static final class drawable {
    private drawable() {}

    public static int background_splash=0x7f07007a;
    public static int ic_account_balance_black_24dp=0x7f07009d;
    public static int ic_channel_background=0x7f0700a5;
    public static int ic_collections_bookmark_black_24dp=0x7f0700a8;
    public static int ic_dashboard_black_24dp=0x7f0700a9;
    public static int ic_home_black_24dp=0x7f0700ac;
    public static int ic_launcher_background=0x7f0700ae;
    public static int ic_launcher_foreground=0x7f0700af;
    public static int ic_notifications_black_24dp=0x7f0700b8;
    public static int ic_share_black_24dp=0x7f0700ba;
    public static int ic_work_black_24dp=0x7f0700bb;
    public static int img=0x7f0700bc;
    public static int img_1=0x7f0700bd;
    public static int log=0x7f0700be;
    public static int loo=0x7f0700bf;
    public static int noconnection=0x7f0700fc;
    public static int splash=0x7f07010a;
    public static int splash3=0x7f07010b;
  }

  public static final class id {
    private id() {}

    public static int empty_view=0x7f0800bf;
    public static int floatingActionButton5=0x7f0800d6;
    public static int imageView2=0x7f0800f5;
    public static int mySwipeLayout=0x7f080151;
    public static int myWebView=0x7f080152;
    public static int retry_button=0x7f08019a;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main=0x7f0b001c;
    public static int no_connection=0x7f0b0064;
    public static int view_job=0x7f0b006f;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0d0000;
    public static int ic_launcher_foreground=0x7f0d0001;
    public static int ic_launcher_round=0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f10001c;
    public static int default_web_client_id=0x7f100040;
    public static int gcm_defaultSenderId=0x7f100048;
    public static int google_api_key=0x7f100049;
    public static int google_app_id=0x7f10004a;
    public static int google_crash_reporting_api_key=0x7f10004b;
    public static int google_storage_bucket=0x7f10004c;
    public static int project_id=0x7f1000c2;
    public static int title_Bookmarks=0x7f1000ca;
    public static int title_central=0x7f1000cb;
    public static int title_dashboard=0x7f1000cc;
    public static int title_home=0x7f1000cd;
    public static int title_privatejobs=0x7f1000ce;
    public static int todo=0x7f1000cf;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f11000b;
    public static int AppTheme_NoActionBar=0x7f11000c;
    public static int SplashScreen=0x7f1101bb;
  }
}
