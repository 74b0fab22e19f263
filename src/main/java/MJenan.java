/*
 * Runs a phone app that lets the user browse Arabic prayer and ritual texts through nested Lists,
 * reading item labels from '#'-separated index files under /res. Choosing an item fills one shared
 * showForm, either from inline arrays (umrah, hajj, prohibitions) or from a per-item text file
 * that read_file hands to OpenFile and Progress workers, and may set soundFileName for the Play
 * command. commandAction is the single listener: it identifies the source screen by reference and
 * picks the next screen, using preDisplay and the isZearh/isQuran flags to know where Back
 * returns. Search collects file stems for MJenanSearch, and showResults turns its (stem, index)
 * pairs into a result list whose rows map to files through the results Vector.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MJenan extends MIDlet implements CommandListener {
    /**
     * Item count from the last readItems call; only the first index entries of temp belong to that
     * call.
     */
    private int index;
    /**
     * Shared buffer for readItems; its size caps the items one index file can hold at 100.
     */
    private String[] temp = new String[100];
    /**
     * commandAction compares commands with ==, so each screen must get these same instances rather
     * than new equal ones.
     */
    private Command exitCommand = new Command("خروج", Command.EXIT, 0),
            openCommand = new Command("فتح", Command.SCREEN, 0),
            aboutCommand = new Command("حول البرنامج", Command.SCREEN, 0),
            backCommand = new Command("عودة", Command.BACK, 0),
            searchCommand = new Command("بحث", Command.SCREEN, 0),
            submitCommand = new Command("ابحث", Command.SCREEN, 0),
            playCommand = new Command("تشغيل الصوت", Command.SCREEN, 0),
            stopCommand = new Command("إيقاف", Command.SCREEN, 0),
            nextCommand = new Command("التالي", Command.SCREEN, 0);
    /**
     * Set by each item handler before a form is shown, and by the about command; Back from
     * showForm or the about canvas returns here.
     */
    private Displayable preDisplay;                // الصفحة السابقة
    private Canvas canvas;                        // اللوحة
    private List mainList,                    // القائمة الرئيسية
            aamalList,                  // الأعمال
            monthList,                  // قائمة شهور السنة
            monthAamalList,             // أعمال الشهر
            omraList,                   // أعمال العمرة
            hajList,                    // أعمال الحج
            prohibitedList,             // ما يحرم
            tawafList,                  // أدعية الطواف
            douaList,                   // الأدعية
            detailList;                 // التفاصيل
    /**
     * Labels of detailList; showSelectedInForm uses the selected row to pick both the title and
     * the item file.
     */
    private String[] detail;                   // تفاصيل
    /**
     * Both are cleared when Back leaves detailList; when neither is set, detailList came from
     * douaList.
     */
    private boolean isZearh = false,            // يحدد عند العودة هل نرجع إلى القائمة الرئيسية أو إلى قائمة الأدعية
            isQuran = false;            // لنفس الاستعمال السابق
    private List aamalGList;                   // قائمة الأعمال العامة
    private String[] aamalG;                   // قائمة الأعمال العامة
    private List resultList;                   // النتائج
    private ChoiceGroup choiceGroup;            // أماكن البحث
    private Form showForm;                     // لعرض النص المختار
    private Form searchForm;                   // للبحث
    private TextField searchField;                 // للبحث
    private Alert alert;                        // رسائل التحميل والبحث
    private Image[] ico;                        // أيقونات متعددة (للموسيقى)
    private Image[] mainIcons;                  // أيقونات متعددة
    private String[] month;                    // شهور السنة
    private String[] monthAamal;               // أعمال محددة لشهر محدد
    /**
     * Holds "stem (i)" entries in the same order as resultList rows, so a row number maps straight
     * to its file.
     */
    private Vector results;
    /**
     * Stem of the index file behind detailList, reused to build item file names such as "/res/doua
     * (2).txt".
     */
    private String textFileName = "";
    /**
     * Order must match the cases in mainItemSelected and the five icons loaded in the constructor.
     */
    private String[] main = {"الأدعية",
            "الزيارات",
            "الأعمال",
            "قرآن",
            "البحث"};
    /**
     * Order matches the cases in douaItemSelected.
     */
    private String[] doua = {"التعقيبات والأدعية اليومية",
            "أدعية عامة",
            "مناجات"};
    /**
     * Order matches the cases in aamalItemSelected.
     */
    private String[] aamal = {"أعمال الشهور",
            "أعمال العمرة",
            "أعمال الحج",
            "محرمات الحج والعمرة",
            "أدعية الطواف"};
    private String[] omra,                     // أعمال العمرة
            haj,                      // أعمال الحج
            tawaf,                    // أعمال الطواف
            prohibited;               // المحرمات
    /**
     * The Play command plays whatever the last item handler stored here.
     */
    private String soundFileName = "";          // Sound file name
    public static Display display;                  // Display
    private Ticker ticker;                          // Ticker
    /**
     * Same stems douaItemSelected opens, so a search reads the same files the lists show.
     */
    private String[] douaText = {"dayly", "doua", "monaja"};
    /**
     * Month stems are numbered from 1, matching the names doMonthAamal builds from a month index.
     */
    private String[] aamalText = {"month1", "month2", "month3", "month4", "month5",
            "month6", "month7", "month8"};



    /**
     * playSound stops and closes the current player before creating a new one, so at most one is
     * held here.
     */
    private Player player;

    public MJenan() {
        mainIcons = new Image[main.length];
        // An IOException ends the loading, so icons after the failing one stay null; List takes
        // null image elements as rows without an image.
        try {
            mainIcons[0] = Image.createImage("/icons/1.gif");
            mainIcons[1] = Image.createImage("/icons/2.gif");
            mainIcons[2] = Image.createImage("/icons/3.gif");
            mainIcons[3] = Image.createImage("/icons/4.gif");
            mainIcons[4] = Image.createImage("/icons/5.gif");
        } catch (IOException e) {
            System.out.println(e.toString());
        }

        // display must be set before startApp runs, since startApp shows mainList through it.
        display = Display.getDisplay(this);
        mainList = new List("مفاتيح الجنان", List.IMPLICIT, main, mainIcons);
        ticker = new Ticker("فريق النموذج يسألونكم الدعاء");
        mainList.addCommand(exitCommand);
        mainList.addCommand(openCommand);
        mainList.addCommand(searchCommand);
        mainList.addCommand(aboutCommand);
        mainList.setTicker(ticker);
        mainList.setCommandListener(this);

        // showForm is replaced with a fresh Form on every Back from it, so text appended for one
        // item never carries over to the next.
        showForm = new Form(" ");
        setForm(showForm);
    }

    /**
     * Called on first start and again when the app resumes, so a resume returns to the main list.
     */
    public void startApp() {
        display.setCurrent(mainList);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean c) {
    }

    /**
     * Cases follow the order of the main array; index 4 opens the search form.
     */
    private void mainItemSelected() {
        switch (mainList.getSelectedIndex()) {
            case 0:
                doDoua();
                break;
            case 1:
                showSelectedInList("zearh", "الزيارات");
                // Set after the call because only the Back handling reads it, to return from
                // detailList to mainList.
                isZearh = true;
                break;
            case 2:
                doAamal();
                break;
            case 3:
                // Must be set before showSelectedInList, which reads it to add sound icons to the
                // rows.
                isQuran = true;
                showSelectedInList("quran", "من القرآن الكريم");
                break;
            case 4:
                doSearch();
        }
    }

    private void douaItemSelected() {
        switch (douaList.getSelectedIndex()) {
            case 0:
                showSelectedInList("dayly", "الأوراد اليومية");
                break;
            case 1:
                showSelectedInList("doua", "أدعية أخرى");
                break;
            case 2:
                showSelectedInList("monaja", "المناجات");
        }
    }

    /**
     * Reads the labels from "/res/<tfn>.txt" and shows them as detailList; the item text is loaded
     * later by showSelectedInForm.
     */
    private void showSelectedInList(String tfn, String title) {
        textFileName = tfn;
        detail = readItems("/res/" + textFileName + ".txt");
        if (isQuran) {
            try {
                // One icon per row, each loaded separately from the same image file.
                ico = new Image[detail.length];
                for (int i = 0; i < detail.length; i++) {
                    ico[i] = Image.createImage("/icons/sound.gif");
                }
            } catch (IOException e) {
            }

            detailList = new List(title, List.IMPLICIT, detail, ico);
        } else {
            detailList = new List(title, List.IMPLICIT, detail, null);
        }

        setList(detailList);
        // Dropped once the List has been built, so the array is not kept between screens.
        ico = null;
    }

    private void showSelectedInForm() {
        // The row number is used both for the label and for the file name, e.g. stem "quran" and
        // row 2 read "/res/quran (2).txt" and play "/res/quran (2).amr".
        int i = detailList.getSelectedIndex();
        showForm.setTitle(detail[i]);

        read_file("/res/" + textFileName + " (" + i + ").txt");

        // The form itself is shown by showForm(OpenFile) once the file text is available, not
        // here.
        preDisplay = detailList;

        if (isQuran) {
            soundFileName = "/res/quran (" + i + ").amr";
            showForm.addCommand(playCommand);
        }

    }

    private void aamalItemSelected() {
        switch (aamalList.getSelectedIndex()) {
            case 0:
                doMonth();
                break;
            case 1:
                doOmra();
                break;
            case 2:
                doHaj();
                break;
            case 3:
                doProhibited();
                break;
            case 4:
                doTawaf();
        }
    }

    private void monthItemSelected() {
        doMonthAamal(monthList.getSelectedIndex());
    }

    private void monthAamalItemSelected(int mi) {
        int i = monthAamalList.getSelectedIndex();
        showForm.setTitle(monthAamal[i]);
        // Month files are numbered from 1 while monthList indices start at 0, so month index 0
        // reads "/res/month1 (i).txt", the same stem doMonthAamal uses.
        read_file("/res/month" + (mi + 1) + " (" + i + ").txt");
        preDisplay = monthAamalList;
    }

    /**
     * Texts follow the rows of omra: i picks both the title from omra and the text from oDesc, so
     * both arrays must keep the same order and five entries.
     */
    private void omraItemSelected() {
        String[] oDesc = { // وصف شرح أعمال العمرة
                "\r\nأحرم " +
                        "إحرام عمرة التمتع لحج التمتع حج الإسلام لوجوبه " +
                        "وألبي " +
                        "قربة إلى الله تعالى " + // لفظ الخصوص
                        "لَبَيْكَ اللَّهُمَّ لَبَيْكَ ، لَبَيْكَ لا شَرِيكَ لَكَ لَبَيْكَ " + // التلبية
                        "، إِنَّ الحَمْدَ وَالنِّعْمَةَ لَكَ وَالمُلْكَ لا شَرِيكَ لَكَ لَبَيْك",
                "\r\nأطوف " +
                        "حول هذا البيت سبعة أشواط " +
                        "طواف عمرة التمتع لحج التمتع حج الإسلام لوجوبه " +
                        "قربة إلى الله تعالى",
                "\r\nأصلي " +
                        "ركعتي طواف " +
                        "عمرة التمتع لحج التمتع حج الإسلام لوجوبه " +
                        "قربة إلى الله تعالى",
                "\r\nأسعى " +
                        "بين الصفا والمروة " +
                        "سبعة أشواط " +
                        "لعمرة التمتع لحج التمتع حج الإسلام لوجوبه " +
                        "قربة إلى الله تعالى",
                "\r\nأقصر " +
                        "لإحلال إحرام عمرة " +
                        "التمتع لحج التمتع حج الإسلام لوجوبه " +
                        "قربة إلى الله تعالى"};
        int i = omraList.getSelectedIndex();
        showForm.setTitle(omra[i]);
        // The text is inline, so the form can be shown at once without read_file.
        showForm.append(oDesc[i]);
        soundFileName = "/res/omra (" + i + ").amr";
        preDisplay = omraList;
        showForm.addCommand(playCommand);

        if (showForm != null) {
            display.setCurrent(showForm);
        }
    }

    /**
     * hDesc holds fifteen texts in the order of the fifteen haj rows; i indexes both.
     */
    private void hajItemSelected() {
        String[] hDesc = { // وصف شرح أعمال الحج
                "\r\nأحرم " +
                        "إحرام حج التمتع حج الإسلام لوجوبه وألبي قربة إلى الله تعالى " + // لفظ الخصوص
                        "لَبَيْكَ اللَّهُمَّ لَبَيْكَ ، لَبَيْكَ لا شَرِيكَ لَكَ لَبَيْكَ " + // التلبية
                        "، إِنَّ الحَمْدَ وَالنِّعْمَةَ لَكَ وَالمُلْكَ لا شَرِيكَ لَكَ لَبَيْك",
                "\r\nأقف " +
                        "في عرفات من الزوال إلى الغروب " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأقف " +
                        "في المشعر الحرام من طلوع الفجر إلى طلوع الشمس " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأرمي " + "جمرة العقبة " +
                        "بهذه الأحجار السبعة " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأذبح " +
                        "هذا الهدي " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأحلق " +
                        "\"أُقصر\" " +
                        "لإحلال إحرام حج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأطوف " +
                        "حول هذا البيت سبعة أشواط " +
                        "طواف حج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأصلي " +
                        "ركعتي طواف حج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأسعى " +
                        "بين الصفا والمروة سبعة أشواط " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأطوف " +
                        "حول هذا البيت سبعة أشواط " +
                        "طواف النساء " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأصلي " +
                        "ركعتي طواف النساء " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأبيت " +
                        "هذه الليلة في منى " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأرمي " + "\"الجمرة الصغرى\"" + " . " + "\"الجمرة الوسطى\"" + " . " + "\"جمرة العقبة\"" +
                " " +
                "بهذه الأحجار السبع " +
                "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأبيت " +
                        "في منى هذه الليلة " +
                        "لحج التمتع حج الإسلام لوجوبه قربة إلى الله تعالى",
                "\r\nأرمي " + "\"الجمرة الصغرى\"" + " . " + "\"الجمرة الوسطى\"" + " . " + "\"جمرة العقبة\"" +
                " " +
                "بهذه الأحجار السبع " +
                "لحج التمتع حج الإسلام لوجوبه " +
                "قربة إلى الله تعالى"};
        int i = hajList.getSelectedIndex();
        showForm.setTitle(haj[i]);
        showForm.append(hDesc[i]);
        // The sound file follows the row number, e.g. row 4 plays "/res/haj (4).amr".
        soundFileName = "/res/haj (" + i + ").amr";
        preDisplay = hajList;
        showForm.addCommand(playCommand);
        if (showForm != null) {
            display.setCurrent(showForm);
        }
    }

    private void prohibitedItemSelected() {
        // Three texts in the order of the three prohibited rows; no sound file is set, so no Play
        // command is added.
        String[] prohibitedDesc = {
                // وصف المحرمات المشترك بين الرجال والنساء
                "1  صيد الحيوان البري\r\n" +
                        "2  تمتع الرجال بالنساء والنساء بالرجال\r\n" +
                        "3  الاستمناء\r\n" +
                        "4  الخضاب بالحناء\r\n" +
                        "5  التختم بقصد الزينة ، وإن كان بقصد الاستحباب يجوز\r\n" +
                        "6  استعمال الطيب مطلقاً (بالأكل والشم وغير ذلك)\r\n" +
                        "7  لزوم الأنف عن الروائح الكريهة\r\n" +
                        "8  الاكتحال\r\n" +
                        "9  التدهن مطلقاً\r\n" +
                        "10 قلع الضرس\t\r\n" +
                        "11 تقليم الأظافر\r\n" +
                        "12 النظر في المرآة خصوصاً للزينة\r\n" +
                        "13 إزالة الشعر من الرأس والبدن\r\n" +
                        "14 حمل السلاح\r\n" +
                        "15 قتل هوام البدن\r\n" +
                        "16 إزالة المحرم شعر غيره\r\n" +
                        "17 إخراج الدم من البدن\r\n" +
                        "18 قطع شجر الحرم وحشيشه\r\n" +
                        "19 رفع القمل عن البدن\r\n" +
                        "20 الجدال لغير إثبات الحق : وهو قول (لا واللهِ ) وَ (بلى واللهِ)\r\n" +
                        "21 الفسوق : وهو الكذب والفحش وكل لفظ قبيح",
                // وصف المحرمات للرجال فقط
                "1  تغطية الرأس\t\r\n" +
                        "2  لبس المخيط\r\n" +
                        "3  التظليل في حال السير فوق الرأس\t\r\n" +
                        "4  لبس ما يستر ظاهر القدم كالجورب\t\r\n" +
                        "5  شد طرف الرداء بالآخر بأي نحو كان",
                // وصف المحرمات للنساء فقط
                "1  لبس القفاز . وهو شيء يشبه الكفوف\r\n" +
                        "2  النقاب . ( يعني يحرم عليهن ستر وجههن بشيء يمس الوجه )\r\n" +
                        "3  لبس ما لا تعتاد تلبسه من الزينة ، أما ما تعتاده يجوز لبسه لا بقصد الزينة لكن لا تظهره لزوجها"};
        int i = prohibitedList.getSelectedIndex();
        showForm.setTitle(prohibited[i]);
        showForm.append(prohibitedDesc[i]);
        preDisplay = prohibitedList;
        if (showForm != null) {
            display.setCurrent(showForm);
        }
    }

    private void tawafItemSelected() {
        // The seven rounds map to "/res/tawaf (0).txt" through "/res/tawaf (6).txt".
        int i = tawafList.getSelectedIndex();
        showForm.setTitle(tawaf[i]);

        read_file("/res/tawaf (" + i + ").txt");

        preDisplay = tawafList;
    }

    private void resultItemSelected() {
        int i = resultList.getSelectedIndex();
        // The row label came from readItem, so the title matches what the result list showed.
        showForm.setTitle(resultList.getString(i));

        // The stored entry already holds the item number, e.g. "doua (3)" reads "/res/doua
        // (3).txt".
        read_file("/res/" + results.elementAt(i) + ".txt");

        preDisplay = resultList;
    }

    public void doDoua() {
        // A new List is built each time, so the selection starts at the first row.
        douaList = new List("الأدعية", List.IMPLICIT, doua, null);
        setList(douaList);
    }

    public void doAamal() {
        aamalList = new List("الأعمال", List.IMPLICIT, aamal, null);
        setList(aamalList);
    }

    /**
     * Builds a new form each time, so an earlier query and scope are not kept.
     */
    public void doSearch() {
        searchField = new TextField("ابحث عن", "", 15, TextField.ANY);
        searchForm = new Form("البحث");
        choiceGroup = new ChoiceGroup("مكان البحث", Choice.MULTIPLE, new String[]{
                "الكل",
                "الأدعية",
                "الزيارات",
                "الأعمال"
        }, null);

        
        searchForm.addCommand(backCommand);
        searchForm.addCommand(submitCommand);
        // "All" starts selected; search gives it precedence over the other choices.
        choiceGroup.setSelectedIndex(0, true);
        searchForm.append(searchField);
        searchForm.append(choiceGroup);
        preDisplay = mainList;
        display.setCurrent(searchForm);
        searchForm.setCommandListener(this);
    }

    public void doMonth() {
        // The row order of months.txt sets the month index that doMonthAamal turns into a file
        // number.
        month = readItems("/res/months.txt");

        monthList = new List("أعمال الشهور", List.IMPLICIT, month, null);
        setList(monthList);
    }

    public void doMonthAamal(int mi) {
        // إقرأ أعمال شهر محدد من الملف المخصص لذلك
        monthAamal = readItems("/res/month" + (mi + 1) + ".txt");

        // Title is the month label at the same index mi that picked the file.
        monthAamalList = new List(month[mi], List.IMPLICIT, monthAamal, null);
        setList(monthAamalList);
    }

    public void doTawaf() {
        tawaf = new String[]{
                "الشوط الأول",
                "الشوط الثاني",
                "الشوط الثالث",
                "الشوط الرابع",
                "الشوط الخامس",
                "الشوط السادس",
                "الشوط السابع"};
        tawafList = new List("أدعية الطواف", List.IMPLICIT, tawaf, null);
        setList(tawafList);
    }

    public void doOmra() {
        omra = new String[]{
                "1  الإحرام في الميقات",
                "2   الطواف حول الكعبة سبعة أشواط",
                "3   صلاة ركعتي الطواف خلف مقام إبراهيم ع",
                "4   السعي بين الصفا والمروة سبعة أشواط",
                "5   التقصير"};
        try {
            ico = new Image[omra.length];
            for (int i = 0; i < omra.length; i++) {
                ico[i] = Image.createImage("/icons/sound.gif");
            }
        } catch (IOException e) {
        }

        // Every row gets the sound icon because each umrah step has a sound file in
        // omraItemSelected.
        omraList = new List("أعمال العمرة المفردة", List.IMPLICIT, omra, ico);
        setList(omraList);
        ico = null;
    }

    public void doHaj() {
        // أعمال الحج
        haj = new String[]{
                "1  الإحرام في مكة",
                "2  الوقوف بعرفات من زوال يوم التاسع من ذي الحجة إلى الغروب الشرعي ( وقت صلاة المغرب)",
                "3  الوقوف بالمشعر الحرام (مزدلفة) ليلة العاشر إلى طلوع الشمس من يوم العاشر",
                "4  رمي جمرة العقبة بسبعة أحجار يوم العيد",
                "5  ذبح الهدي يوم العيد",
                "6  الحلق أو التقصير يوم العيد",
                "7  الطواف حول الكعبة سبعة أشواط",
                "8   صلاة ركعتي الطواف في مقام إبراهيم عليه السلام",
                "9   السعي بين الصفا والمروة سبعة أشواط",
                "10  طواف النساء حول الكعبة سبعة أشواط",
                "11  صلاة ركعتي الطواف عند مقام إبراهيم عليه السلام",
                "12  المبيت بمنى ليلة الحادي عشر",
                "13  رمي الجمرات الثلاث يوم الحادي عشر",
                "14  المبيت بمنى ليلة الثاني عشر",
                "15  رمي الجمرات الثلاث يوم الثاني عشر"
        };
        try {
            ico = new Image[haj.length];
            for (int i = 0; i < haj.length; i++) {
                ico[i] = Image.createImage("/icons/sound.gif");
            }
        } catch (IOException e) {
        }
        hajList = new List("أعمال حج التمتع", List.IMPLICIT, haj, ico);
        setList(hajList);
        ico = null;
    }

    public void doProhibited() {
        prohibited = new String[]{
                "المحرمات المشتركة بين الرجال والنساء",
                "ما يحرم على الرجال فقط",
                "ما يحرم على النساء فقط"};
        prohibitedList = new List("ما يحرم على المحرم", List.IMPLICIT, prohibited, null);
        setList(prohibitedList);
    }

    /**
     * Gives a list the Open, Back and About commands, makes this class its listener and shows it.
     */
    public void setList(List list) {
        list.addCommand(openCommand);
        list.addCommand(backCommand);
        list.addCommand(aboutCommand);
        list.setCommandListener(this);
        display.setCurrent(list);
    }

    /**
     * Prepares a form without showing it; the item handlers or showForm(OpenFile) make it current
     * later.
     */
    public void setForm(Form form) {
        form.addCommand(backCommand);
        form.setTicker(ticker);
        form.setCommandListener(this);
    }

    /**
     * Shows a loading alert with no timeout, then starts an OpenFile worker for fn and a Progress
     * thread that gets the alert, this and the message.
     */
    private void read_file(String fn) {
        alert = new Alert("التحميل");
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        display.setCurrent(alert);
        OpenFile openFile = new OpenFile();
        Progress progress = new Progress(openFile, alert, this, "جاري التحميل");
        // The file name is set before the worker starts.
        openFile.setFile(fn);
        openFile.start();
        progress.start();
    }

    // يقرأ عناصر الملف المفصولة بالعلامة '#'
    private String[] readItems(String fn) {
        // Builds the list from "/res/..." index files; item i of the result is the text before the
        // (i+1)th '#'.
        InputStream is = getClass().getResourceAsStream(fn);
        try {
            // Reset because the field is shared between calls; it counts the items found in this
            // file.
            index = 0;
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            StringBuffer arb = new StringBuffer();

            int ch;
            while ((ch = reader.read()) != -1) {
                // Example: "A#\r\nB#" yields "A", then '\r' and 'B' are kept and '\n' skipped, and
                // the leading '\r' is removed, giving {"A", "B"}. Text after the last '#' is not
                // returned.
                if (ch == '#') {
                    while (arb.charAt(0) == '\r') {
                        arb.deleteCharAt(0);
                    }
                    temp[index] = arb.toString();
                    arb.setLength(0);
                    index++;
                } else {
                    if (ch != '\n')
                        arb.append((char) ch);
                }
            }
            
            // Copies exactly the index items, so the List gets no null rows from the unused part
            // of temp.
            String[] d = new String[index];
            
            for (int i = 0; i < index; i++) {
                d[i] = temp[i];
            }
            return d;
        } catch (IOException e) {
            // On a read error a one-element list names the file; temp keeps its room for the next call.
            return new String[]{fn + " خطأ "};
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns item ri of an index file, counting from 0, reading only up to the '#' that ends it;
     * showResults uses it to label result rows.
     */
    private String readItem(String fn, int ri) {
        InputStream is = getClass().getResourceAsStream(fn);
        StringBuffer arb = new StringBuffer();
        int ch;
        // A local counter that hides the index field, so calls here never change what readItems
        // left.
        int index = 0;

        try {
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            // أقرأ حتى يتم الوصول إلى نهاية الملف أو يتطابق المؤشر مع الرقم الذي جاء مع الاستدعاء
            while ((ch = reader.read()) != -1 && index != ri) {
                if (ch == '#') {
                    index++;
                }
            }
            // If the file ends before item ri, arb stays empty and an empty string is returned.
            if (ch != -1 && index == ri) {
                arb.setLength(0);

                arb.append((char) ch);

                while ((ch = reader.read()) != '#') {
                    arb.append((char) ch);
                }

                // Unlike readItems, '\n' is kept here: for "A#\r\nB#" and ri 1, only the '\r' is
                // removed and the result is "\nB".
                while (arb.charAt(0) == '\r') {
                    arb.deleteCharAt(0);
                }
            }
            return arb.toString();
        } catch (Throwable e) {
            // A failed read gives the same error label as readItems, not a partial one.
            arb.setLength(0);
            arb.append(fn + " خطأ ");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return arb.toString();
    }

    /**
     * Starts a search for query over the areas ticked in the search form; results is emptied here
     * and filled later by showResults.
     */
    public void search(String query) {
        results = new Vector();
        alert = new Alert("حالة البحث");
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        display.setCurrent(alert);
        MJenanSearch searchFile = new MJenanSearch(query);
        Progress progress = new Progress(searchFile, alert, this, "جاري البحث");
        progress.setSearch(true);
        // "All" adds every group and ignores the other boxes.
        if (choiceGroup.isSelected(0)) {
            searchFile.addFiles(douaText);
            searchFile.addFiles("zearh");
            searchFile.addFiles(aamalText);
        } else {
            if (choiceGroup.isSelected(1)) {
                searchFile.addFiles(douaText);
            }
            if (choiceGroup.isSelected(2)) {
                searchFile.addFiles("zearh");
            }
            if (choiceGroup.isSelected(3)) {
                searchFile.addFiles(aamalText);
            }
        }
        // With no area selected no thread starts and the alert shows a prompt to choose a scope;
        // its default listener dismisses it back to the search form.
        if (searchFile.isEmpty()) {
            // Submit was removed in commandAction before this call, so it is put back for another
            // try.
            searchForm.addCommand(submitCommand);
            alert.setString("حدد نطاق البحث");
            alert.setCommandListener(null);
        } else {
            searchFile.start();
            progress.start();
        }
    }

    /**
     * Enumerates the search results as pairs: a file stem followed by an item number as a string.
     */
    public void showResults(MJenanSearch searchFile) {
        System.gc();
        resultList = new List("نتائج البحث", List.IMPLICIT);
        Enumeration intFiles = searchFile.getResults().elements();
        while (intFiles.hasMoreElements()) {
            String fn = (String) intFiles.nextElement();
            // The second element of each pair is parsed as the item number, e.g. "doua" and "3"
            // give the entry "doua (3)".
            int i = Integer.parseInt((String) intFiles.nextElement());
            results.addElement(fn + " (" + i + ")");

            // The row shows item i's label from the stem's index file, read from "/res/doua.txt"
            // in that example.
            resultList.append(readItem("/res/" + fn + ".txt", i), null);
        }

        resultList.addCommand(openCommand);
        resultList.addCommand(backCommand);
        resultList.setCommandListener(this);
        display.setCurrent(resultList);
    }

    public void playSound(String fn) {

        // A player already playing is stopped and closed first, so Stop and Back reach the only one.
        stopSound();
        try {
            // The stream comes from the app's resources; the AMR type is given explicitly.
            player = Manager.createPlayer(this.getClass().
                    getResourceAsStream(fn),
                    "audio/amr");
            // One loop plays the clip once.
            player.setLoopCount(1);
            player.start();
        } catch (IOException ioe) {
        } catch (MediaException me) {
            stopSound();
        } catch (IllegalArgumentException iae) {
        }
    }

    public void stopSound() {
        if (player != null) {
            try {
                player.stop();
                player.close();
                // Only reached when stop and close both succeed; a MediaException leaves player
                // set.
                player = null;
            } catch (MediaException me) {
            }
        }
    }

    /**
     * Appends the text that of.getFile() returns to the current showForm and shows it.
     */
    public void showForm(OpenFile of) {
        // The leading line break matches the inline descriptions, which also start with "\r\n".
        showForm.append("\r\n" + of.getFile());
        if (showForm != null) {
            display.setCurrent(showForm);
        }
    }

    /**
     * Routes every command from every screen, telling screens apart by comparing displayable with
     * the stored fields.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == aboutCommand) {
            canvas = new MJenanCanvas();
            canvas.addCommand(backCommand);
            // Back from the canvas returns to the screen About was chosen on.
            preDisplay = displayable;
            display.setCurrent(canvas);
            canvas.setCommandListener(this);
        } else if (command == exitCommand) { // Exit MIDlet.
            destroyApp(false);
            notifyDestroyed();
        } else if (command == searchCommand) {
            doSearch();
        } else if (command == submitCommand) {

            // An empty query is ignored and Submit stays on the form.
            if (searchField.getString().compareTo("") != 0) {
                // Without Submit a second search cannot start; it returns when the result list is
                // left or when no area was chosen.
                displayable.removeCommand(submitCommand);
                search(searchField.getString());
            }
        } else if (command == playCommand) {
            playSound(soundFileName);
            // Stop is offered only while a player exists; a clip that could not be played shows an
            // error alert instead.
            if (player == null) {
                display.setCurrent(new Alert(null, soundFileName + " خطأ ", null, AlertType.ERROR), displayable);
            } else {
                displayable.addCommand(stopCommand);
            }
        } else if (command == stopCommand) {
            stopSound();
            displayable.removeCommand(stopCommand);
        } else if (command == backCommand) {
            // Any sound stops and Play/Stop are removed before leaving, so a later form never
            // shows them for a clip it did not set.
            stopSound();
            displayable.removeCommand(stopCommand);
            displayable.removeCommand(playCommand);
            System.gc();
            // These three screens are opened from mainList.
            if (displayable == douaList ||
                    displayable == aamalList ||
                    displayable == searchForm) {
                display.setCurrent(mainList);
            } else if (displayable == detailList) {
                if (isZearh || isQuran) {
                    display.setCurrent(mainList);
                    isZearh = false;
                    isQuran = false;
                } else {
                    display.setCurrent(douaList);
                }
            } else if (displayable == monthList ||
                    displayable == omraList ||
                    displayable == hajList ||
                    displayable == prohibitedList ||
                    displayable == tawafList) {
                display.setCurrent(aamalList);
            } else if (displayable == monthAamalList) {
                display.setCurrent(monthList);
            } else if (displayable == showForm) {
                // A fresh form replaces the used one, so the next item starts with empty content;
                // setForm gives it Back, the ticker and this listener.
                showForm = new Form(" ");
                setForm(showForm);

                display.setCurrent(preDisplay);
            } else if (displayable == canvas) {
                display.setCurrent(preDisplay);
            } else if (displayable == resultList) {
                // Submit is restored so the same query and scope can be searched again.
                searchForm.addCommand(submitCommand);
                display.setCurrent(searchForm);
            }
        } else if (command == List.SELECT_COMMAND || command == openCommand) {
            if (displayable == mainList) {
                mainItemSelected();
            } else if (displayable == douaList) {
                douaItemSelected();
            } else if (displayable == aamalList) {
                aamalItemSelected();
            } else if (displayable == monthList) {
                monthItemSelected();
            } else if (displayable == monthAamalList) {
                // The month comes from monthList's current selection, which still holds the row
                // that opened this list.
                monthAamalItemSelected(monthList.getSelectedIndex());
            } else if (displayable == detailList) {
                showSelectedInForm();
            } else if (displayable == tawafList) {
                tawafItemSelected();
            } else if (displayable == omraList) {
                omraItemSelected();
            } else if (displayable == hajList) {
                hajItemSelected();
            } else if (displayable == prohibitedList) {
                prohibitedItemSelected();
            } else if (displayable == resultList) {
                resultItemSelected();
            }
        }
    }
}
