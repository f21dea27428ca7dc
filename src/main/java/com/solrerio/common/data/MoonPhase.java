package com.solrerio.common.data;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Moon phase, age, illumination and the distances and angular sizes of the sun and moon
 * for a given date.
 */
public class MoonPhase {

    /**
     * Set by updateCal(), which switches the calendar to UTC; printDetails() and toString() read
     * its time from here.
     */
    private java.util.Calendar _curCal;

    private double _JD; //julian date
    /**
     * The constructor's updateCal() call overwrites this. Read it as a fraction of the lunar cycle
     * in [0, 1).
     */
    public double mPhaseFaction = -1.0;
    /**
     * The order must match the indexes returned by getPhaseIndex(), 0 through 7.
     */
    public static final String[] moon_phase_name = {
            "New Moon",
            "Waxing crescent",
            "First quarter",
            "Waxing gibbous",
            "Full Moon",
            "Waning gibbous",
            "Third quarter",
            "Waning crescent"
    };

    /* astronomical constants */
    public static final double EPOCH = 2444238.5d;

    /* Handy mathematical functions */
    public static double TORAD(double min)
    {
        return min * (Math.PI / 180d);
    }

    static public double TODEG(double deg)
    {
        return deg * (180d / Math.PI);
    }

    static public double FIXANGLE(double a)
    {
        // Math.floor keeps negative angles in [0, 360): -30 gives -30 - 360 * (-1) = 330.
        return a - 360d * (Math.floor(a / 360d));
    }

    public static final double KEPLER_EPSILON        = 1e-6d;
    public static final double MY_PI = Math.PI;

    /* constants defining the Sun's apparent orbit */
    public static final double SUN_ELONG_PERIGEE		= 282.596403;
    public static final double SUN_ELONG_EPOCH		    = 278.833540;
    public static final double ECCENT_EARTH_ORBIT		= 0.016718;

    /* constants defining the Moon's orbit */
    public static final double MOON_MEAN_LONGITUDE_PERIGREE	= 349.383063;
    public static final double MOON_MEAN_LONGITUDE_EPOCH		= 64.975464;

    public static final double sunsmax 			= 1.495985e8; /* km */
    public static final double sunangsiz 		= 0.533128; /* sun's angular size, degrees, at semi-diameter distance */

    public static final double msmax 			= 384401; /* km */
    public static final double mecc 			= 0.054900; /* */
    public static final double mangsiz 			= 0.5181; /* moon's angular size at distance a from earth */


    public static final double SYNMONTH			= 29.53058868;	/* synodic month - period of time from new moon to new
										 * moon (mean)(days)*/
    public static final double AVG_YEAR_LENGTH		= 365.2422;		/* (days) */

    public double MoonDist; /* distance to moon */
    public double MoonAng; /* angular diameter subtended by the moon as seen by
								 * a fictional observer on the Earth's centre */
    public double SunDist; /* distance to the sun */
    public double SunAng; /* as seen by a fictional observer on the Earth's centre */

    public double moonAgeAsDays;

    public MoonPhase(java.util.Calendar _cal)
    {
        updateCal(_cal);
    }

    /* illuminated fraction of the moon's disc */
    public double illuminated;

    /**
     * Solves Kepler's equation for the earth's orbit.
     *
     * @param m mean anomaly in degrees
     * @return eccentric anomaly in radians
     */
    public static double kepler(double m)
    {
        // Newton iteration on E - e*sin(E) = M, starting from E = M in radians. It stops once the
        // residual is within KEPLER_EPSILON.
        double e = TORAD(m);
        double mRad = e;
        double delta;
        do {
            delta = e - Math.sin(e) * ECCENT_EARTH_ORBIT - mRad;
            e -= delta / (1.0 - Math.cos(e) * ECCENT_EARTH_ORBIT);
        } while (Math.abs(delta) > KEPLER_EPSILON);
        return e;
    }

    /**
     * Calculates the moon's phase and the sun's and moon's positions.
     *
     * @param today julian date
     * @return phase fraction in [0, 1)
     */
    public static double   phase( double today, MoonPhase Moon/*pass in NULL if you don't care*/)
    {
        double DaysSinceEpoch, MeanAnomalySun, EccentricAnomaly, TrueAnomaly, EclipticLongitudeSun;
        double MeanLongitudeMoon, MeanAnomalyMoon;
        double MoonsEvection /* Ev */, SunsAnnualEquation /* Ae */, A3 /* third correction */;
        double CorrectedAnomaly /* Mm' */, CorrectedEquationOfCentre /* Ec */;
        double MoonsCorrectedLongitude, MoonAge /* degrees */, PhaseFraction;

        /* Sun */
        DaysSinceEpoch = today - EPOCH;
        // 0.9856473320990837 = 360 / AVG_YEAR_LENGTH
        MeanAnomalySun = FIXANGLE(FIXANGLE(0.9856473320990837 * DaysSinceEpoch) + SUN_ELONG_EPOCH - SUN_ELONG_PERIGEE);
        // kepler() takes degrees and returns radians. The half-angle formula below converts the
        // result back to degrees.
        EccentricAnomaly = kepler(MeanAnomalySun);
        // 1.0340044870138985 = (1 + e) / (1 - e)
        TrueAnomaly = TODEG(Math.atan(Math.sqrt(1.0340044870138985) * Math.tan(EccentricAnomaly / 2.0))) * 2.0;
        EclipticLongitudeSun = FIXANGLE(SUN_ELONG_PERIGEE + TrueAnomaly);

        if (Moon != null) {
            // 0.999720508476 = 1 - e^2
            double OrbitalDistanceFactor = (Math.cos(TORAD(TrueAnomaly)) * ECCENT_EARTH_ORBIT + 1.0) / 0.999720508476;
            Moon.SunDist = sunsmax / OrbitalDistanceFactor;
            Moon.SunAng  = OrbitalDistanceFactor * sunangsiz;
        }

        /* Moon */
        MeanLongitudeMoon = FIXANGLE(13.1763966 * DaysSinceEpoch + MOON_MEAN_LONGITUDE_EPOCH);
        MeanAnomalyMoon = FIXANGLE(MeanLongitudeMoon - DaysSinceEpoch * 0.1114041 - MOON_MEAN_LONGITUDE_PERIGREE);
        MoonsEvection = Math.sin(TORAD((MeanLongitudeMoon - EclipticLongitudeSun) * 2.0 - MeanAnomalyMoon)) * 1.2739;
        SunsAnnualEquation = Math.sin(TORAD(MeanAnomalySun)) * 0.1858;
        A3 = Math.sin(TORAD(MeanAnomalySun)) * 0.37;
        // Each correction uses the terms computed before it, so the order of these steps matters.
        CorrectedAnomaly = MeanAnomalyMoon + MoonsEvection - SunsAnnualEquation - A3;
        CorrectedEquationOfCentre = Math.sin(TORAD(CorrectedAnomaly)) * 6.2886;
        MoonsCorrectedLongitude = MeanLongitudeMoon + MoonsEvection + CorrectedEquationOfCentre - SunsAnnualEquation
                + Math.sin(TORAD(CorrectedAnomaly * 2.0)) * 0.214;
        // The elongation of the moon from the sun, in degrees. It is not wrapped here and may fall
        // outside [0, 360).
        MoonAge = MoonsCorrectedLongitude + Math.sin(TORAD((MoonsCorrectedLongitude - EclipticLongitudeSun) * 2.0)) * 0.6583
                - EclipticLongitudeSun;
        // 0 is new moon and 0.5 is full moon. For example, MoonAge -90 gives 270 / 360 = 0.75.
        PhaseFraction = FIXANGLE(MoonAge) / 360.0;

        if (Moon != null) {
            // Cosine needs no wrapping. An age of 0 gives 0, 90 gives 0.5 and 180 gives 1.
            Moon.illuminated = (1.0 - Math.cos(TORAD(MoonAge))) / 2.0;
            // 383242.41154199 = msmax * (1 - mecc^2)
            Moon.MoonDist = 383242.41154199 / (Math.cos(TORAD(CorrectedAnomaly + CorrectedEquationOfCentre)) * mecc + 1.0);
            // Size is inversely proportional to distance. At msmax it equals mangsiz.
            Moon.MoonAng = mangsiz / (Moon.MoonDist / msmax);
            Moon.mPhaseFaction = PhaseFraction;
            // For example, a fraction of 0.5 gives about 14.77 days.
            Moon.moonAgeAsDays = SYNMONTH * PhaseFraction;
        }

        return PhaseFraction;
    }

    public static void main(String[] args) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        MoonPhase mp = new MoonPhase(cal);
        System.out.println(mp.printDetails());
        System.out.println("---");
        // Starts 15 days back at noon, so the loop prints days -14 through +15.
        cal.add(java.util.Calendar.DAY_OF_WEEK, -15);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 12);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        for (int i = 0; i < 30; i++) {
            cal.add(java.util.Calendar.DAY_OF_WEEK, 1);
            mp.updateCal(cal);
            System.out.println(mp.toString());
        }
    }

    public void updateCal(java.util.Calendar _cal) {
        _curCal = _cal;
        // This changes the time zone of the caller's Calendar itself. calendarToJD() reads its
        // fields, so they must be in UTC.
        _curCal.setTimeZone(TimeZone.getTimeZone("UTC")); //UTC = GMT
        this._JD = MoonPhase.calendarToJD(this._curCal);
        phase(this._JD, this);
    }

    public static int calcPhaseIndex() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT"));

        double jd = calendarToJD(c);

        double f = phase(jd, null);

        return getPhaseIndex(f);
    }

    /**
     * Quarter and full windows are 0.07 wide, centred on 0.25, 0.5 and 0.75. Values above 0.965
     * wrap to New Moon.
     */
    public static int getPhaseIndex(double f) {
        /**
         8 Intervals with start/end ranges:
            0: "New Moon",
            1: Waxing crescent",
            2: "First quarter",
            3: "Waxing gibbous",
            4: "Full Moon",
            5: "Waning gibbous",
            6: "Third quarter",
            7: "Waning crescent"
         */
        if (f <= 0.035) return 0;
        if (f <= 0.215) return 1;
        if (f <= 0.28500000000000003) return 2;
        if (f <= 0.46499999999999997) return 3;
        if (f <= 0.535) return 4;
        if (f <= 0.715) return 5;
        if (f <= 0.785) return 6;
        if (f <= 0.965) return 7;
        return 0;
    }

    public static String getMoonPhaseName(int pi) {
        // Out-of-range indexes return null, which String.format prints as "null".
        if (pi < 0) return null;
        if (pi > 7) return null;
        return moon_phase_name[pi];
    }

    /** Moon age as days, hours and minutes. */
    public String getMoonAgeAsDays() {
        // Values are truncated, not rounded. For example, 14.77 days gives 14 days, 18 hours
        // (0.77*24 = 18.48) and 28 minutes (1108 % 60).
        final int days = (int) this.moonAgeAsDays;
        double dd = Math.floor(this.moonAgeAsDays);
        final int hours = (int) ((this.moonAgeAsDays-dd)*24.0);
        final int minutes = ((int) ((this.moonAgeAsDays-dd)*1440.0)) % 60;
        String age =
                days + (days == 1 ? " day, " : " days, ") +
                        hours + (hours == 1 ? " hour, " : " hours, ") +
                        minutes + (minutes == 1 ? " minute" : " minutes");

        return age;
    }

    public String printDetails() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.US);
        numberFormatter.setMaximumFractionDigits(2);
        final String sunD = numberFormatter.format(SunDist);
        final String moonD = numberFormatter.format(MoonDist);
        Date date = _curCal.getTime();
        // The same formatter is used twice: first in the default zone for local time, then in the
        // calendar's zone (UTC after updateCal) for the first output line.
        formatter.setTimeZone(TimeZone.getDefault());
        String localTime = formatter.format(date);
        formatter.setTimeZone(_curCal.getTimeZone());
        return String.format(
            "UTC: %s\n" +
            "Local time: %s\n" +
            "Julian date: %f\n" +
            "Phase: %.2f=%.2f%%\n" +
            "Age: %.2f days = %s\n" +
            "Illuminated: %.2f%%\n" +
            "Moon Angle: %.4f degree\n" +
            "Moon Distance: %s km\n" +
            "Sun Angle: %.4f degree\n" +
            "Sun Distance: %s km" ,
        formatter.format(date), localTime, this._JD, this.mPhaseFaction, (100.0*this.mPhaseFaction), this.moonAgeAsDays, this.getMoonAgeAsDays(),
            100.0 * this.illuminated, this.MoonAng,
            moonD,
            this.SunAng, sunD);
    }

    @Override
    public String toString() {
        // A new SimpleDateFormat uses the default time zone, so this timestamp is local time.
        SimpleDateFormat formatter = new SimpleDateFormat();
        int idx = getPhaseIndex(this.mPhaseFaction);
        return String.format("%s: illum=%.2f%% \t%d-%s \t%.2f%%-%.2f days-%s", formatter.format(_curCal.getTime()), 100.0*this.illuminated, idx, getMoonPhaseName(idx), 100.0*this.mPhaseFaction, this.moonAgeAsDays, this.getMoonAgeAsDays());
    }

    /*
     * Calculate the Julian day
     */
    public static double calendarToJD(java.util.Calendar _cal)
    {
        long year = _cal.get(java.util.Calendar.YEAR);
        int month = _cal.get(java.util.Calendar.MONTH); //0-based
        int d = _cal.get(java.util.Calendar.DAY_OF_MONTH);
        int h = _cal.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = _cal.get(java.util.Calendar.MINUTE);
        int s = _cal.get(java.util.Calendar.SECOND);

        // adjust months so the year begins in March
        // also adjust the years accordingly
        int m = month + 1;
        long y;
        if (m <= 2)
        {
            y = year - 1;
            m += 12;
        }
        else
        {
            y = year;
        }

        // Is the date past the start of the Gregorian calendar?
        int B = 0;
        // month is still 0-based here, so 9 means October. Dates from 5 October 1582 onward get
        // the Gregorian correction B.
        if (year >= 1582 && (year != 1582 || month >= 9 && (month != 9 || d >= 5)))
        {
            int A = (int) (y / 100);
            // For example, y = 1999 gives A = 19 and B = 2 - 19 + 4 = -13.
            B = 2 - A + A / 4;
        }

        // For 2000-01-01 00:00: 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5. The .5 makes days
        // start at noon.
        return (long) ((y + 4716) * 365.25) + (int) ((m + 1) * 30.6001) + d + B - 1524.5
                + (s + (minute + h * 60L) * 60L) / 86400.0;
    }
}
