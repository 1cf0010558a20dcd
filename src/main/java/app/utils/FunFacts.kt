/*
 * Supplies a fixed set of Chinese-language trivia sentences as a list of strings, written directly
 * in code rather than read from resources or storage.
 */
package app.utils

object FunFacts {
    /**
     * Builds a new ArrayList on every call and adds 26 sentences in a fixed order. Indexes
     * therefore stay the same between calls, and changing one returned list cannot affect later
     * calls.
     */
    fun getFacts(): List<String>{
       val list = ArrayList<String>()
        list.add("当看到喜欢的人或物时，人的瞳孔将放大45%")
        list.add("风油精是可以吃的，口服可以治疗咽喉疼痛。")
        list.add("珍珠在醋中会溶")
        list.add("猫可以发出超过100个音，狗却只能发出十个音")
        list.add("成人骨骼数量比婴儿少。人出生时有350块骨头，随着年龄增长，有些骨头拧合成一体，最后只剩206块。")
        list.add("指甲每月生长0.25厘米。手指甲比脚趾甲长得快。经常使用的那只手，指甲长得最快。")
        list.add("一辈子小便天数为36天 ，女人一生中会用40天来小便，所以女人活得比男人长")
        list.add("岳母给岳飞背上刺的是“尽忠报国”而不是“精忠报国”。")
        list.add("没有一张纸可以对折超过9次，多薄的餐巾纸也不行")
        list.add("龙虾的血液是蓝色的")
        list.add("除了闰年以外，一年的第一天是礼拜几最后一天还是礼拜几")
        list.add("人们在吃香蕉的时候最容易招蚊子")
        list.add("婴儿可以同时呼吸和吞咽，而成年人不行")
        list.add("当你看到一尊骑士的雕像，如果马是四脚腾空的，那么此人战死沙场；如果马的一只前脚抬起，那么此人因在战斗中负重伤而牺牲；如果马的四脚皆着地，那么此人死于自然原因")
        list.add("扑克牌中每个花色的K都代表着历史上的伟大君王：黑桃是大卫王，梅花是亚历山大大帝，红桃是查理大帝，方块是凯撒大帝")
        list.add("人不会因为屏息而死")
        list.add("普通男人一天说2000到4000个字，普通女人一天说8000到10000个字，个别女人一天说20000字以上")
        list.add("男性较女性视力好，女性较男性听力好，所以男性更容易学会开车辨别方向，而女性更懂音乐。")
        list.add("戴耳塞一小时，耳朵里的细菌数量将是原来的700倍")
        list.add("睡眠时的脑比看电视时更活跃")
        list.add("即使没有头，蟑螂仍可存活10天")
        list.add("一只鲸鱼一分钟心跳只有九下")
        list.add("玫瑰其实跟苹果是一个科的， 百合跟大葱是一个科的")
        list.add("滴眼药水的时候微微张嘴，眼珠就不乱转了")
        list.add("人类的视觉神经可以侦察到3种原色：红、绿、蓝。我们看到的一切颜色都是红绿蓝三色光混合而成的；鸽子的视觉神经可以侦察到5种原色，也就是说，鸽子眼中看到的 世界是我们无法想象的多彩的")
        list.add("人体每平方厘米的皮肤上附着496万个细菌，不过幸好大部分是无害菌。")
        // The result is typed as a read-only List, but the object behind it is the mutable
        // ArrayList built above.
        return list
    }
}
